package com.belbevo.sc.x;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.utils.TimerUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the backend stand-in (one per test JVM, emptied before each test),
 * with the location and permissions a phone would give.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** 天安门, inside the stand-in's 北京 */
    protected static final double LAT = 39.9087, LNG = 116.3975;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("sharecar.backend") == null) {
            server.Backend.start(0);
            System.setProperty("sharecar.backend", server.Backend.baseUrl());
        }
    }

    @Before
    public void resetWorld() throws ReflectiveOperationException {
        // a check of a cached reply whose answer the host dropped with the earlier run would hold its thread for good
        for (Thread t : requestThreads(true)) t.interrupt();
        forgetEarlierRuns();
        server.Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.VIBRATE, Manifest.permission.MANAGE_DOCUMENTS,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.WAKE_LOCK);
        moveTo(LAT, LNG);
        // the push SDKs announce this install's push id as the process starts, before anyone taps the app
        idle();
    }

    @After
    public void endRun() throws ReflectiveOperationException {
        // requests under way end in this run: the host drops the main thread's queue, and an xUtils thread that met a
        // cached reply waits there for the main thread's answer (five such waits stall every later request)
        awaitRequests();
        forgetEarlierRuns();
    }

    /** Runs the main looper until no xUtils request is under way (at most 5 s) and their answers are handled. */
    protected static void awaitRequests() {
        long end = System.currentTimeMillis() + 5000;
        while (!requestThreads(false).isEmpty() && System.currentTimeMillis() < end) settle(20);
        settle(20);
    }

    /** xUtils threads inside a request; with waiting, only those stopped for the main thread's answer. */
    private static List<Thread> requestThreads(boolean waiting) {
        List<Thread> found = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, frames) -> {
            for (StackTraceElement f : frames)
                if (f.getClassName().equals("org.xutils.http.HttpTask") && f.getMethodName().equals("doBackground")
                        && (!waiting || t.getState() == Thread.State.WAITING)) {
                    found.add(t);
                    return;
                }
        });
        return found;
    }

    /**
     * Each test is a fresh start of the app process: the host keeps the app's statics between tests, so the screens
     * of an earlier test (never destroyed) stop hearing events, and in-memory orders, the offer countdown and the
     * cached local data are gone.
     */
    private static void forgetEarlierRuns() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field local = LocalDataManager.class.getDeclaredField("instance");
        local.setAccessible(true);
        local.set(null, null);
        OrderManager.INSTANCE.clearOrder();
        OrderManager.INSTANCE.setPassengerRealOrder(null);
        TimerUtils.INSTANCE.cancel();
    }

    /** The phone's GPS reports this position. */
    protected static void moveTo(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (HTTP replies and pushes arrive on it) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets queued work run for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start an activity of this type and brings it up as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return (T) launch(type, found[0]);
    }

    /** Hands what a started-for-result activity set back to its caller, as the host does when it finishes. */
    protected static void returnResult(Activity caller, Activity callee) {
        assertEquals("callee finished", true, callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Logs the app in as this phone's member, the state a finished login leaves behind. */
    protected static void loggedInAs(Phone phone, boolean isRider) {
        LocalDataManager data = LocalDataManager.getInstance();
        data.setMemberId(phone.memberId);
        data.setSession(phone.session);
        data.setLogin(true);
        data.setUserData(com.belbevo.sc.x.db.bean.UserData.parse(com.alibaba.fastjson.JSON.parseObject(
                phone.ok("query-member-info-controller", new com.alibaba.fastjson.JSONObject()).toJSONString(),
                com.belbevo.sc.x.http.callback.bean.R_UserInfo.class)));
        data.setRider(isRider);
        RuntimeEnvironment.getApplication().getSharedPreferences("is indexed", Context.MODE_PRIVATE).edit().putBoolean("is indexed", true).apply();
    }

    /** The user's finger drags the list and lets go. */
    protected static void drag(android.support.v7.widget.RecyclerView list) {
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE));
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        idle();
    }
}
