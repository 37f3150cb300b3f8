package com.belbevo.sc.x;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.PassengerPayActivity;
import com.belbevo.sc.x.activity.SelectAddressActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.service.CacheCityListService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The passenger's phone on Robolectric: the steps of a trip through the app's own screens, with the driver's side
 * played through the backend stand-in.
 */
public abstract class PassengerSteps extends AppTest {
    private final List<Throwable> subscriberFaults = new java.util.ArrayList<>();

    /** Faults inside event handlers, which the event bus only logs, fail the test. */
    @Before
    public void freshProcess() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSubscriberFault(SubscriberExceptionEvent event) {
        subscriberFaults.add(event.throwable);
    }

    @After
    public void noFaultInHandlers() {
        if (!subscriberFaults.isEmpty()) throw new AssertionError("event handler failed", subscriberFaults.get(0));
    }

    static JSONObject trip() {
        return new JSONObject().fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4270,39.9029")
                .fluentPut("seats", "1").fluentPut("carLevel", "1");
    }

    /** The passenger's phone after log-in, on the home map with its own position found. */
    static MainMapActivity home(Phone passenger) {
        loggedInAs(passenger, false);
        launch(IndexActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CacheCityListService.class, service).create().startCommand(0, 1);
        MainMapActivity map = next(MainMapActivity.class);
        waitUntil("own position", () -> text(map, R.id.tv_dis_start_address).equals("天安门附近"));
        return map;
    }

    /** Taps a place field, types a keyword in the place search and takes the first place found. */
    static void choose(MainMapActivity map, int field, String keyword) {
        click(map, field);
        SelectAddressActivity select = next(SelectAddressActivity.class);
        ((EditText) select.findViewById(R.id.et_toAddress)).setText(keyword);
        RecyclerView list = select.findViewById(R.id.rv_address);
        waitUntil("places for " + keyword, () -> row(list, 0) != null && text(row(list, 0), R.id.tv_title).contains(keyword));
        row(list, 0).performClick();
        returnResult(map, select);
    }

    /** Chooses a trip in 北京 and calls a car now; returns the order's id. */
    static String callNow(MainMapActivity map) {
        return callNow(map, false);
    }

    /** The same, ticking "can wait" before the call when asked. */
    static String callNow(MainMapActivity map, boolean canWait) {
        choose(map, R.id.tv_dis_start_address, "天安门");
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        if (canWait) click(map, R.id.v_wait);
        click(map, R.id.tv_call);
        waitUntil("waiting for a driver", () -> map.findViewById(R.id.tv_cancelTellCar) != null);
        return OrderManager.INSTANCE.getPassengerOrder().getOrderId();
    }

    /** Calls a car now and lets the driver take it; returns once the map shows the driver coming. */
    static String accepted(MainMapActivity map, Phone driver) {
        String orderId = callNow(map);
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("driver on the way", () -> map.findViewById(R.id.passenger_phone) != null);
        return orderId;
    }

    /** A taken trip driven to its end; returns once the map asks the passenger to pay. */
    static String toPay(MainMapActivity map, Phone driver) {
        String orderId = accepted(map, driver);
        driver.ok("driver-to-destination-controller", new JSONObject().fluentPut("orderId", orderId));
        driver.ok("closing-order-collecting-service", new JSONObject().fluentPut("orderId", orderId).fluentPut("parkCost", "5").fluentPut("roadCost", "3"));
        waitUntil("asked to pay", () -> map.findViewById(R.id.tv_pay) != null);
        return orderId;
    }

    /** The next service the app started of that type. */
    static Intent service(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (intent.getComponent().getClassName().equals(type.getName())) return intent;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static JSONObject order(Phone passenger, String orderId) {
        return passenger.ok("withdraw-from-reentry-app-controller", new JSONObject().fluentPut("orderId", orderId));
    }

    static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    static BaiduMap baiduMap(MainMapActivity map) {
        return ((MapView) map.findViewById(R.id.bd_map)).getMap();
    }

    static boolean hasMarkerAt(MainMapActivity map, double latitude) {
        return markers(map).stream().anyMatch(m -> m.getPosition() != null && Math.abs(m.getPosition().latitude - latitude) < 1e-6);
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(MainMapActivity map) {
        try {
            Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            List<Marker> found = new java.util.ArrayList<>();
            for (Overlay o : (List<Overlay>) f.get(baiduMap(map))) if (o instanceof Marker) found.add((Marker) o);
            return found;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Pays the trip on the pay screen by balance and goes on to grade the driver. */
    static void payByBalanceThenGrade(MainMapActivity map) {
        click(map, R.id.tv_pay);
        PassengerPayActivity pay = next(PassengerPayActivity.class);
        click(pay, R.id.ll_yuE);
        click(pay, R.id.btn_yesPay);
        waitUntil("paid", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        returnResult(map, pay);
    }
}
