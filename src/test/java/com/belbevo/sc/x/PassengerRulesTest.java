/*
 * Checks rules of the passenger's home map that rest on the order's state or on failures: bookings
 * and calls taken or cancelled by the other side, a price request while the backend is down, state
 * restored from a parcel, and the date picker crossing into a new year. Each test logs in its own
 * passenger number and, where needed, its own driver number. The driver's side acts only through
 * backend calls, while the passenger acts through the map's screens. Waits key on views appearing
 * or disappearing, since the map rebuilds its bottom panel as the order changes.
 */
package com.belbevo.sc.x;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.utils.DateTimePickerView;
import com.belbevo.sc.x.utils.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the passenger's jobs rest on. */
public class PassengerRulesTest extends PassengerSteps {

    @Test
    public void orderPhaseDecidesWhatTheHomeMapAllows() {
        Phone driver = Phone.driverOnDuty("13900000021");
        Phone passenger = Phone.login("13800000021");
        MainMapActivity map = home(passenger);
        // a driver taking a booked trip does not move the map, which has no trip waiting for a driver
        String booked = passenger.ok("generate-appointment-order-controller", trip().fluentPut("appointmentTime", System.currentTimeMillis() + 7200_000)).getString("orderId");
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", booked));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The only sign of the booking being taken is a system notification; the map must keep the
        // home panel with its destination field.
        waitUntil("told the booking was taken", () -> shadowOf(notifications).size() > 0);
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
        // with a trip waiting for a driver the home panel locks the pick-up point and leads back to the trip
        callNow(map);
        // With an order waiting, the user icon shows the rl_loadingOrder strip instead of starting
        // a new trip.
        click(map, R.id.iv_user);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_loadingOrder).getVisibility());
        // Moving the map to 39.9834, 116.3160 and letting it settle for 300 ms must leave the
        // start address at 天安门.
        baiduMap(map).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9834, 116.3160)));
        settle(300);
        assertEquals("天安门", text(map, R.id.tv_start_address));
        click(map, R.id.btn_loadingOrder);
        assertTrue(map.findViewById(R.id.tv_cancelTellCar) != null);
        // Once the driver takes the order, the same strip leads to the driver-coming panel instead
        // of the waiting one.
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", OrderManager.INSTANCE.getPassengerOrder().getOrderId()));
        waitUntil("driver on the way", () -> map.findViewById(R.id.passenger_phone) != null);
        click(map, R.id.iv_user);
        click(map, R.id.btn_loadingOrder);
        assertTrue(map.findViewById(R.id.passenger_phone) != null);
    }

    @Test
    public void cancelWhileWaitingMeetsAnOrderAlreadyCancelledOrTaken() {
        Phone driver = Phone.driverOnDuty("13900000022");
        Phone passenger = Phone.login("13800000022");
        MainMapActivity map = home(passenger);
        // cancelled meanwhile from the passenger's other phone (28): the map is done with it too
        String first = callNow(map);
        passenger.ok("passenger-cancel-route-controller", new JSONObject().fluentPut("orderId", first));
        // The map's own cancel then meets an order that is already gone; it must still go back
        // home and leave the passenger order at phase 5.
        click(map, R.id.tv_cancelTellCar);
        positive();
        waitUntil("back home", () -> map.findViewById(R.id.tv_dis_end_address) != null);
        assertEquals(5, OrderManager.INSTANCE.getPassengerOrder().getOrderPhase());
        // taken by a driver before the cancel arrived (27): the trip goes on with the driver coming
        String second = callNow(map);
        click(map, R.id.tv_cancelTellCar);
        // The driver takes the order between opening the cancel dialog and confirming it, so the
        // confirm is refused, the loading dialog must be gone and the backend keeps orderStatus 1.
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", second));
        positive();
        waitUntil("driver on the way", () -> map.findViewById(R.id.passenger_phone) != null);
        waitUntil("refused", () -> "司机已接单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!LoadingDialog.INSTANCE.isShow());
        assertEquals("1", order(passenger, second).getString("orderStatus"));
    }

    @Test
    public void failedPriceKeepsTheHomePanelUntilTheDestinationIsChosenAgain() throws Exception {
        MainMapActivity map = home(Phone.login("13800000023"));
        choose(map, R.id.tv_dis_start_address, "天安门");
        // The port is saved so the finally block can restart the backend on it whatever the
        // assertions do; later tests and the last choice here need it up.
        int port = server.Backend.port();
        server.Backend.stop();
        try {
            choose(map, R.id.tv_dis_end_address, "北京站");
            // The price dialog must appear and then close; afterwards the destination stays on the
            // home panel with no call button.
            waitUntil("price asked", () -> ShadowDialog.getLatestDialog() != null);
            waitUntil("price failed", () -> !ShadowDialog.getLatestDialog().isShowing());
            waitUntil("destination on the home panel", () -> ((TextView) map.findViewById(R.id.tv_dis_end_address)).getText().toString().equals("北京站"));
            assertTrue(map.findViewById(R.id.tv_call) == null);
        } finally {
            server.Backend.start(port);
        }
        // Choosing the same destination again with the backend up must now get a price.
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
    }

    @Test
    public void chosenStartSurvivesTheScreenBeingRebuilt() {
        MainMapActivity map = home(Phone.login("13800000024"));
        choose(map, R.id.tv_dis_start_address, "西单");
        Bundle saved = new Bundle();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is driven by hand in the system's order (pause, save, stop, destroy), so
        // the Bundle holds what the screen saved before being destroyed.
        host.callActivityOnPause(map);
        host.callActivityOnSaveInstanceState(map, saved);
        host.callActivityOnStop(map);
        host.callActivityOnDestroy(map);
        // the state is kept as a parcel, as when the system drops the app in the background
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // The read position goes back to 0, and the activity's class loader is given so parcelable
        // values in the bundle can be rebuilt.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(MainMapActivity.class.getClassLoader());
        // The rebuilt screen gets the old intent and the restored bundle; choosing only a
        // destination must still draw a route whose first marker sits at the saved start's
        // latitude 39.9105.
        MainMapActivity rebuilt = Robolectric.buildActivity(MainMapActivity.class, map.getIntent()).setup(restored).get();
        choose(rebuilt, R.id.tv_dis_end_address, "国贸");
        waitUntil("route", () -> markers(rebuilt).size() == 2);
        assertEquals(39.9105, markers(rebuilt).get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void timePickerDaysAfterNewYearKeepTheirYear() {
        MainMapActivity map = home(Phone.login("13800000029"));
        Calendar eve = Calendar.getInstance();
        // The base time is noon on 31 December of the current year.
        eve.set(eve.get(Calendar.YEAR), Calendar.DECEMBER, 31, 12, 0, 0);
        long[] picked = new long[1];
        new DateTimePickerView.DateTimePickerPopupWindow(map).setOnOkListener((day, hour, minute, time) -> picked[0] = time)
                .show(map.findViewById(R.id.map_bottom));
        DateTimePickerView picker = (DateTimePickerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The picker is filled from that time with 6 as its second argument; idle lets the day
        // list lay out its rows.
        picker.setViewData(eve.getTimeInMillis(), 6);
        idle();
        RecyclerView days = picker.findViewById(R.id.rv_day);
        // Scrolling by the gap between the first two rows moves exactly one row, from 31 December
        // to the next day, before the drag lets the list settle.
        days.scrollBy(0, days.getChildAt(1).getTop() - days.getChildAt(0).getTop());
        drag(days);
        picker.findViewById(R.id.tv_ok).performClick();
        Calendar got = Calendar.getInstance();
        got.setTimeInMillis(picked[0]);
        // The picked time must fall on 1 January of the following year, not of the year it started
        // in.
        assertEquals(eve.get(Calendar.YEAR) + 1, got.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, got.get(Calendar.MONTH));
        assertEquals(1, got.get(Calendar.DAY_OF_MONTH));
    }
}
