/*
 * Builds the shared driver scenario step by step: a driver on duty, a passenger's immediate order,
 * the offer, the trip to the pick-up, the boarding scan and the arrival at the fare screen. Each
 * later step calls the one before it, and the instance fields driver, passenger, orderId and
 * orderCode are filled along the way by readyScreen and callCar, so a test calls only the furthest
 * step it needs. The static helpers read what Robolectric records: activities and services the app
 * started, the latest dialog, posted notifications. They also feed the scanner a generated QR
 * frame and pick a city from the cached list.
 */
package com.belbevo.sc.x;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderReadyActivity;
import com.belbevo.sc.x.activity.RiderGrabOrderActivity;
import com.belbevo.sc.x.activity.RiderMapActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.activity.SecondActivity;
import com.belbevo.sc.x.activity.SelectCityActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.service.CacheCityListService;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The driver's steps from the app's start (a driver, a passenger and their order on the stand-in) for the driver tests. */
@Config(qualifiers = "w360dp-h800dp")
public abstract class DriverSteps extends AppTest {
    /**
     * Fixed numbers for the driver on duty and the ordering passenger; other drivers come from
     * otherDriverOnDuty with their own numbers.
     */
    protected static final String DRIVER = "13900000021", PASSENGER = "13800000021";
    /**
     * Set by readyScreen and callCar; offer and the later steps read them, so these must run
     * first.
     */
    protected Phone driver, passenger;
    protected String orderId, orderCode;

    protected static JSONObject route() {
        return new JSONObject().fluentPut("startPointAddr", "天安门").fluentPut("startPointGPS", "116.3975,39.9087")
                .fluentPut("endPointAddr", "北京站").fluentPut("endPointGPS", "116.4272,39.9021");
    }

    /** Another driver out with his own car (Phone.driverOnDuty registers one plate for everybody). */
    protected static Phone otherDriverOnDuty(String phone) {
        // Repeats the licence, car and audit steps for a second driver; the plate ends in the
        // phone's digits from index 6, which for an eleven-digit number are its last five, so each
        // extra driver gets a different plate.
        Phone p = Phone.login(phone);
        p.upload("driver-license-certification-controller", new JSONObject(), "idcardPhotoUrl", "driverIdcardPhotoUrl");
        server.Backend.approveDriver(phone);
        p.upload("driver-own-vehicle-certification-controller", new JSONObject().fluentPut("licenseNumber", "京B" + phone.substring(6))
                .fluentPut("type", "丰田 卡罗拉").fluentPut("colorText", "黑色").fluentPut("masterName", "李师傅").fluentPut("registerTime", "2017-03-01"),
                "carMemberPhotoUrl", "carIdcardPhotoUrl");
        server.Backend.auditCars(phone, true, "");
        // Going out with the car puts this driver on duty and able to take orders.
        p.ok("out-the-car-controller", new JSONObject());
        return p;
    }

    /** The driver's phone starts the app, logged in as a driver. */
    protected <T extends Activity> T startApp(Class<T> screen) {
        // The app is started only once the push client id is set, so pushed orders and cancels can
        // reach it.
        loggedInAs(driver, true);
        waitUntil("push id", () -> !LocalDataManager.getInstance().getCid().isEmpty());
        launch(IndexActivity.class);
        return next(screen);
    }

    /** Out with the car: the ready screen, listening for orders. */
    protected MainRiderReadyActivity readyScreen() {
        // The driver is already on duty on the backend, so the app opens straight on the ready
        // screen.
        driver = Phone.driverOnDuty(DRIVER);
        return startApp(MainRiderReadyActivity.class);
    }

    /** The passenger calls a car now, 天安门 to 北京站. */
    protected void callCar() {
        passenger = Phone.login(PASSENGER);
        // An immediate order from a fixed start to a fixed destination; the id is needed for the
        // cancel and take calls, the id and code together for the boarding QR.
        JSONObject order = passenger.ok("generate-order-controller", new JSONObject()
                .fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4272,39.9021")
                .fluentPut("seats", "1").fluentPut("carLevel", "1"));
        orderId = order.getString("orderId");
        orderCode = order.getString("orderCode");
    }

    /** The passenger's order offered to the driver on the ready screen. */
    protected RiderGrabOrderActivity offer() {
        MainRiderReadyActivity ready = readyScreen();
        callCar();
        // The order arrives as a push on the ready screen, which opens the offer screen by itself.
        RiderGrabOrderActivity grab = next(RiderGrabOrderActivity.class);
        waitUntil("offer shown", () -> text(grab, R.id.tv_fromAddress).equals("天安门"));
        assertFalse("the ready screen stays below the offer", ready.isFinishing());
        return grab;
    }

    /** The offer grabbed: on the way to the pick-up. */
    protected RiderMapActivity onTheWay() {
        // Grabbing the offer opens the map; the pick-up stage shows once its scan button exists.
        click(offer(), R.id.iv_rob);
        RiderMapActivity map = next(RiderMapActivity.class);
        waitUntil("to the pick-up", () -> map.findViewById(R.id.tv_scan) != null);
        return map;
    }

    /** The passenger boarded and was driven to the destination: the fare screen. */
    protected RiderProceedsActivity atTheDestination() {
        RiderMapActivity map = onTheWay();
        // The first scan-button tap reports arrival at the pick-up, after which the call button
        // appears; scan then taps it again to open the scanner.
        click(map, R.id.tv_scan);
        waitUntil("at the pick-up", () -> map.findViewById(R.id.tv_call) != null);
        // The boarding code is the order id and order code joined by "&".
        scan(map, qrCode(orderId + "&" + orderCode));
        waitUntil("running", () -> map.findViewById(R.id.iv_arrive) != null);
        click(map, R.id.iv_arrive);
        return next(RiderProceedsActivity.class);
    }

    /** Opens the scanner from the pick-up panel and shows it one camera frame. */
    protected static void scan(RiderMapActivity map, Bitmap frame) {
        click(map, R.id.tv_scan);
        SecondActivity scanner = next(SecondActivity.class);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).decodeFrame(frame);
        returnResult(map, scanner);
    }

    /** A QR code of this text, as the passenger's phone shows it (zxing core's writer). */
    protected static Bitmap qrCode(String text) {
        BitMatrix matrix;
        try {
            // The encoder's checked WriterException is rethrown unchecked, so callers need no
            // throws clause.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
        // Copies the matrix into a 300x300 bitmap pixel by pixel, set bits black and the rest
        // white.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        return image;
    }

    /** Picks a city in the list the city picker opened from this screen shows. */
    protected static void chooseCity(Activity from, String name) {
        // Robolectric does not run started services, so the app's queued city-list service is
        // created and started by hand from its own intent (flags 0, start id 1).
        Robolectric.buildService(CacheCityListService.class, startedService(CacheCityListService.class)).create().startCommand(0, 1);
        waitUntil("city list cached", () -> LocalDataManager.getInstance().isCacheCityList());
        click(from, R.id.tv_city);
        SelectCityActivity picker = next(SelectCityActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv_city);
        // Rows are checked one at a time from index 1, each scrolled into view first; tapping the
        // matching row finishes the picker, which ends the loop.
        for (int i = 1; !picker.isFinishing(); i++) {
            int row = i;
            list.scrollToPosition(row);
            waitUntil("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
            if (((TextView) list.findViewHolderForAdapterPosition(row).itemView).getText().toString().equals(name)) clickRow(list, row);
        }
        returnResult(from, picker);
    }

    /** The page of a pager screen that holds this view. */
    protected static View page(Activity a, int childId) {
        // Only pages the pager has created are searched; if none holds the view the call fails
        // with an AssertionError.
        ViewGroup pager = a.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(childId) != null) return pager.getChildAt(i);
        throw new AssertionError("no page with that view");
    }

    /**
     * Child 2 of the title bar is its right-hand button; idle lets the click's work finish.
     */
    protected static void clickRight(Activity a, int titleBarId) {
        ((ViewGroup) a.findViewById(titleBarId)).getChildAt(2).performClick();
        idle();
    }

    /**
     * Scrolls first and waits for the row's view holder, since the list only binds rows that are
     * on screen.
     */
    protected static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Waits for the app to start an activity of this type (any, when null) and returns its intent without bringing it up. */
    protected static Intent started(Class<? extends Activity> type) {
        // One-element array because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil("start of " + type, () -> {
            Intent intent;
            // Drains the started-activity queue: intents that do not match are consumed and lost,
            // a null type takes the first one, and an intent without a component matches only a
            // null type.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type == null || intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static Intent startedService(Class<?> type) {
        Intent intent;
        // Drains the started-service queue up to the matching intent and fails if none was queued.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (intent.getComponent().getClassName().equals(type.getName())) return intent;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    protected static Dialog dialogWith(int viewId) {
        // Requires a showing dialog that contains the view, so an earlier dialog that is still the
        // latest is not mistaken for the awaited one.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** What tapping the app's notification of that id opens. */
    protected static Intent notificationIntent(int id) {
        // Waits for the notification with this id, then returns the intent saved in its content
        // PendingIntent.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("notification " + id, () -> shadowOf(nm).getNotification(id) != null);
        Notification n = shadowOf(nm).getNotification(id);
        return shadowOf(n.contentIntent).getSavedIntent();
    }
}
