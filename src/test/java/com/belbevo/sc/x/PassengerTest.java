package com.belbevo.sc.x;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.OnTheWayRiderActivity;
import com.belbevo.sc.x.activity.OnTheWayRiderDetailsActivity;
import com.belbevo.sc.x.activity.PassengerCancelOrderActivity;
import com.belbevo.sc.x.activity.PassengerPayActivity;
import com.belbevo.sc.x.activity.PriceDetailsActivity;
import com.belbevo.sc.x.activity.SelectAddressActivity;
import com.belbevo.sc.x.activity.SelectCityActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.service.CacheCityListService;
import com.belbevo.sc.x.service.TraceRiderService;
import com.belbevo.sc.x.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P9: the passenger's trip on the home map, with the driver's side played through the stand-in. */
public class PassengerTest extends AppTest {
    private final List<Throwable> subscriberFaults = new java.util.ArrayList<>();

    /**
     * Each test is a fresh start of the app: screens of an earlier test (never destroyed by the host) stop hearing
     * events, and the in-memory orders are gone. Faults inside event handlers, which the event bus only logs, are kept.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        OrderManager.INSTANCE.clearOrder();
        OrderManager.INSTANCE.setPassengerRealOrder(null);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSubscriberFault(SubscriberExceptionEvent event) {
        subscriberFaults.add(event.throwable);
    }

    @After
    public void noFaultInHandlers() throws ReflectiveOperationException {
        freshProcess();
        if (!subscriberFaults.isEmpty()) throw new AssertionError("event handler failed", subscriberFaults.get(0));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeMapShowsOriginNearbyCarsCityAndBookings() {
        Phone driver = Phone.driverOnDuty("13900000011");
        driver.ok("timer/upload-driver-log", new JSONObject().fluentPut("lat", "39.9060").fluentPut("lng", "116.4000"));
        Phone passenger = Phone.login("13800000011");
        passenger.ok("generate-appointment-order-controller", trip().fluentPut("appointmentTime", System.currentTimeMillis() + 7200_000));
        MainMapActivity map = home(passenger);
        waitUntil("nearby car", () -> markers(map).size() == 1);
        waitUntil("booked trip count", () -> map.findViewById(R.id.tv_myRoute).getVisibility() == View.VISIBLE);
        // dragging the map moves the pick-up point
        baiduMap(map).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9029, 116.4270)));
        waitUntil("pick-up at the station", () -> text(map, R.id.tv_dis_start_address).equals("北京站附近"));
        // the city chosen in the picker is used
        click(map, R.id.tv_dis_city);
        SelectCityActivity picker = next(SelectCityActivity.class);
        click(picker, R.id.tv_city_select_top_item2);
        returnResult(map, picker);
        waitUntil("map in 上海", () -> text(map, R.id.tv_dis_start_address).equals("人民广场附近"));
        assertEquals("上海", text(map, R.id.tv_dis_city));
        assertEquals("上海", LocalDataManager.getInstance().getInCity().getCityName());
        choose(map, R.id.tv_dis_start_address, "外滩");
    }

    @Test
    public void placesAreChosenRoutedAndPriced() {
        MainMapActivity map = home(Phone.login("13800000012"));
        choose(map, R.id.tv_dis_start_address, "西单");
        choose(map, R.id.tv_dis_end_address, "国贸");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        assertEquals("立即搭车", text(map, R.id.tv_call));
        // the route between the two places is drawn
        waitUntil("route", () -> markers(map).size() == 2);
        assertEquals(39.9105, markers(map).get(0).getPosition().latitude, 1e-6);
        assertEquals(39.9088, markers(map).get(1).getPosition().latitude, 1e-6);
        // server price of the planned route: 商务型 (level 3) for the whole car
        String whole = text(map, R.id.tv_noShare_money), shared = text(map, R.id.tv_share_money);
        assertTrue(whole, Double.parseDouble(whole) > 16);
        // car type and seats ask again
        click(map, R.id.tv_car3);
        waitUntil("economy price", () -> Double.parseDouble(text(map, R.id.tv_noShare_money)) < Double.parseDouble(whole));
        String economyShared = text(map, R.id.tv_share_money);
        click(map, R.id.v_seat);
        View seats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        seats.findViewById(R.id.tv_count_2).performClick();
        idle();
        seats.findViewById(R.id.tv_yesCount).performClick();
        idle();
        assertEquals("需要2个位置", text(map, R.id.tv_seatCount));
        waitUntil("price for two seats", () -> Double.parseDouble(text(map, R.id.tv_share_money)) > Double.parseDouble(economyShared));
        // a real-time call cannot share
        click(map, R.id.v_share);
        assertEquals("抱歉,实时单暂时无法共享", ShadowToast.getTextOfLatestToast());
        // the picker offers the places chosen before, newest first
        click(map, R.id.iv_user);
        click(map, R.id.tv_dis_end_address);
        SelectAddressActivity select = next(SelectAddressActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_address);
        assertEquals("国贸大厦", text(row(list, 0), R.id.tv_title));
        assertEquals("西单商场", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void callNowWaitThenCancel() {
        Phone passenger = Phone.login("13800000013");
        MainMapActivity map = home(passenger);
        String orderId = callNow(map);
        assertEquals("等待", text(map, R.id.tv_map_center_title1));
        settle(1100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(text(map, R.id.tv_map_center_title2), text(map, R.id.tv_map_center_title2).matches("00:0[1-9]"));
        click(map, R.id.tv_cancelTellCar);
        positive();
        waitUntil("back home", () -> map.findViewById(R.id.tv_dis_end_address) != null);
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
    }


    @Test
    public void bookForLaterSeeDriversAddFeeAndCancel() {
        Phone driver = Phone.driverOnDuty("13900000014");
        driver.ok("driver-release-route-service", new JSONObject().fluentPut("startPointAddr", "西单商场").fluentPut("startPointGPS", "116.3742,39.9105")
                .fluentPut("endPointAddr", "国贸大厦").fluentPut("endPointGPS", "116.4605,39.9088").fluentPut("seats", "4")
                .fluentPut("start_time", System.currentTimeMillis() + 3600_000));
        Phone passenger = Phone.login("13800000014");
        MainMapActivity map = home(passenger);
        click(map, R.id.rb_delayed);
        choose(map, R.id.tv_dis_start_address, "天安门");
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        assertEquals("预约搭车", text(map, R.id.tv_call));
        click(map, R.id.v_share);
        click(map, R.id.v_wait);
        assertTrue(((android.widget.RadioButton) map.findViewById(R.id.rb_wait)).isChecked());
        click(map, R.id.tv_call);
        OnTheWayRiderActivity booked = next(OnTheWayRiderActivity.class);
        String orderId = "" + booked.getIntent().getLongExtra("orderId", -1);
        JSONObject order = passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId));
        assertEquals("天安门", order.getString("fromAddress"));
        assertEquals("0", driver.ok("driver-check-order-detail-controller", new JSONObject().fluentPut("orderId", orderId)).getString("takeSeatStatus"));
        waitUntil("booked-trip count", () -> map.findViewById(R.id.tv_myRoute) != null && map.findViewById(R.id.tv_myRoute).getVisibility() == View.VISIBLE);
        RecyclerView list = booked.findViewById(R.id.recyclerView);
        waitUntil("matching driver", () -> row(list, 1) != null);
        assertEquals("13900000014", text(row(list, 1), R.id.tv_name));
        // thank-you fee
        row(list, 0).findViewById(R.id.btn_setThinkFee).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        fee.findViewById(R.id.tv_money2).performClick();
        fee.findViewById(R.id.btn_ok).performClick();
        waitUntil("fee saved", () -> !fee.isShowing());
        assertEquals(10, passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId)).getIntValue("fee"));
        // one driver's route
        row(list, 1).performClick();
        OnTheWayRiderDetailsActivity details = next(OnTheWayRiderDetailsActivity.class);
        assertEquals("西单商场", text(details, R.id.tv_from));
        // cancel the booking
        click(booked, R.id.titleBar_menu);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle();
        menu.findViewById(R.id.tv_cancelRoute).performClick();
        waitUntil("booking cancelled", booked::isFinishing);
        assertEquals(OnTheWayRiderActivity.Companion.getRESULT_CANCEL_ORDER(), shadowOf(booked).getResultCode());
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
    }

    @Test
    public void driverAcceptsIsFollowedCalledThenCancelledWithReasons() {
        Phone driver = Phone.driverOnDuty("13900000015");
        Phone passenger = Phone.login("13800000015");
        MainMapActivity map = home(passenger);
        String orderId = accepted(map, driver);
        assertEquals("13900000015", text(map, R.id.passenger_phone));
        // the driver is followed on the map
        driver.ok("timer/upload-driver-log", new JSONObject().fluentPut("lat", "39.9070").fluentPut("lng", "116.4010"));
        Robolectric.buildService(TraceRiderService.class, service(TraceRiderService.class)).create().startCommand(0, 1);
        waitUntil("driver's marker", () -> markers(map).stream().anyMatch(m -> m.getPosition() != null && m.getPosition().latitude == 39.9070));
        // call the driver
        click(map, R.id.iv_tel);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000015", call.getDataString());
        // cancel after acceptance, with reasons
        click(map, R.id.btn_cancelOrder);
        positive();
        PassengerCancelOrderActivity reasons = next(PassengerCancelOrderActivity.class);
        ((android.view.ViewGroup) reasons.findViewById(R.id.ll_content)).getChildAt(0).performClick();
        click(reasons, R.id.btn_submit);
        waitUntil("reasons sent", reasons::isFinishing);
        returnResult(map, reasons);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
        assertTrue(driver.pushes().toString().contains("20013"));
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
    }

    @Test
    public void driverArrivesPassengerBoardsTripRuns() {
        Phone driver = Phone.driverOnDuty("13900000016");
        Phone passenger = Phone.login("13800000016");
        MainMapActivity map = home(passenger);
        String orderId = accepted(map, driver);
        driver.ok("arrive-at-the-destination-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("driver arrived", () -> map.findViewById(R.id.linear_commit_rider) != null);
        click(map, R.id.linear_commit_rider);
        waitUntil("trip running", () -> map.findViewById(R.id.tv_callFamily) != null);
        assertEquals("2", order(passenger, orderId).getString("orderStatus"));
        assertTrue(driver.pushes().toString().contains("20002"));
    }

    @Test
    public void askedToPayPaysByBalance() {
        Phone driver = Phone.driverOnDuty("13900000017");
        Phone passenger = Phone.login("13800000017");
        server.Backend.creditBalance("13800000017", 200);
        MainMapActivity map = home(passenger);
        String orderId = toPay(map, driver);
        // price details
        click(map, R.id.v_money_detail);
        PriceDetailsActivity details = next(PriceDetailsActivity.class);
        String total = order(passenger, orderId).getString("totalPayMoney");
        waitUntil("price details", () -> text(details, R.id.tv_money).equals(total));
        // Alipay and WeChat are only started here and leave the order unpaid
        click(map, R.id.tv_pay);
        PassengerPayActivity pay = next(PassengerPayActivity.class);
        assertEquals(total, text(pay, R.id.tv_money));
        waitUntil("balance", () -> text(pay, R.id.tv_balance).equals("200.0"));
        click(pay, R.id.ll_zhiFuBao);
        click(pay, R.id.btn_yesPay);
        waitUntil("alipay started", () -> pay.findViewById(R.id.btn_yesPay).isEnabled());
        click(pay, R.id.ll_weiXin);
        click(pay, R.id.btn_yesPay);
        waitUntil("wechat started", () -> pay.findViewById(R.id.btn_yesPay).isEnabled());
        settle(500);
        assertEquals("4", order(passenger, orderId).getString("orderStatus"));
        click(pay, R.id.ll_yuE);
        click(pay, R.id.btn_yesPay);
        waitUntil("paid", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn) != null);
        assertEquals("5", order(passenger, orderId).getString("orderStatus"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        returnResult(map, pay);
        assertTrue(map.findViewById(R.id.v_grade) != null);
    }

    @Test
    public void passengerGradesTheDriver() {
        Phone driver = Phone.driverOnDuty("13900000018");
        Phone passenger = Phone.login("13800000018");
        server.Backend.creditBalance("13800000018", 200);
        MainMapActivity map = home(passenger);
        String orderId = toPay(map, driver);
        click(map, R.id.tv_pay);
        PassengerPayActivity pay = next(PassengerPayActivity.class);
        click(pay, R.id.ll_yuE);
        click(pay, R.id.btn_yesPay);
        waitUntil("paid", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        returnResult(map, pay);
        ((com.belbevo.sc.x.view.MarginRatingBar) map.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) map.findViewById(R.id.et_comment)).setText("准时");
        click(map, R.id.v_grade);
        waitUntil("graded", () -> driver.ok("view-order-details-controller", new JSONObject().fluentPut("orderId", orderId))
                .getString("mdevaluationText").startsWith("4.0星"));
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
    }

    @Test
    public void driverCancelsAfterAccepting() {
        Phone driver = Phone.driverOnDuty("13900000019");
        Phone passenger = Phone.login("13800000019");
        MainMapActivity map = home(passenger);
        String orderId = accepted(map, driver);
        driver.ok("driver-cancel-route-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("told", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
        assertEquals(5, OrderManager.INSTANCE.getPassengerOrder().getOrderPhase());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void orderPhaseDecidesWhatTheHomeMapAllows() {
        Phone driver = Phone.driverOnDuty("13900000021");
        Phone passenger = Phone.login("13800000021");
        MainMapActivity map = home(passenger);
        // a driver taking a booked trip does not move the map, which has no trip waiting for a driver
        String booked = passenger.ok("generate-appointment-order-controller", trip().fluentPut("appointmentTime", System.currentTimeMillis() + 7200_000)).getString("orderId");
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", booked));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("told the booking was taken", () -> shadowOf(notifications).size() > 0);
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
        // with a trip waiting for a driver the home panel locks the pick-up point and leads back to the trip
        callNow(map);
        click(map, R.id.iv_user);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_loadingOrder).getVisibility());
        baiduMap(map).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9834, 116.3160)));
        settle(300);
        assertEquals("天安门", text(map, R.id.tv_start_address));
        click(map, R.id.btn_loadingOrder);
        assertTrue(map.findViewById(R.id.tv_cancelTellCar) != null);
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
        click(map, R.id.tv_cancelTellCar);
        positive();
        waitUntil("back home", () -> map.findViewById(R.id.tv_dis_end_address) != null);
        assertEquals(5, OrderManager.INSTANCE.getPassengerOrder().getOrderPhase());
        // taken by a driver before the cancel arrived (27): the trip goes on with the driver coming
        String second = callNow(map);
        click(map, R.id.tv_cancelTellCar);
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
        int port = server.Backend.port();
        server.Backend.stop();
        try {
            choose(map, R.id.tv_dis_end_address, "北京站");
            waitUntil("price asked", () -> ShadowDialog.getLatestDialog() != null);
            waitUntil("price failed", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(map.findViewById(R.id.tv_call) == null);
        } finally {
            server.Backend.start(port);
        }
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
    }

    @Test
    public void chosenStartSurvivesTheScreenBeingRebuilt() {
        MainMapActivity map = home(Phone.login("13800000024"));
        choose(map, R.id.tv_dis_start_address, "西单");
        Bundle saved = new Bundle();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(map);
        host.callActivityOnSaveInstanceState(map, saved);
        host.callActivityOnStop(map);
        host.callActivityOnDestroy(map);
        // the state is kept as a parcel, as when the system drops the app in the background
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(MainMapActivity.class.getClassLoader());
        MainMapActivity rebuilt = Robolectric.buildActivity(MainMapActivity.class, map.getIntent()).setup(restored).get();
        choose(rebuilt, R.id.tv_dis_end_address, "国贸");
        waitUntil("route", () -> markers(rebuilt).size() == 2);
        assertEquals(39.9105, markers(rebuilt).get(0).getPosition().latitude, 1e-6);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject trip() {
        return new JSONObject().fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4270,39.9029")
                .fluentPut("seats", "1").fluentPut("carLevel", "1");
    }

    /** The passenger's phone after log-in, on the home map with its own position found. */
    private static MainMapActivity home(Phone passenger) {
        loggedInAs(passenger, false);
        launch(IndexActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CacheCityListService.class, service).create().startCommand(0, 1);
        MainMapActivity map = next(MainMapActivity.class);
        waitUntil("own position", () -> text(map, R.id.tv_dis_start_address).equals("天安门附近"));
        return map;
    }

    /** Taps a place field, types a keyword in the place search and takes the first place found. */
    private static void choose(MainMapActivity map, int field, String keyword) {
        click(map, field);
        SelectAddressActivity select = next(SelectAddressActivity.class);
        ((EditText) select.findViewById(R.id.et_toAddress)).setText(keyword);
        RecyclerView list = select.findViewById(R.id.rv_address);
        waitUntil("places for " + keyword, () -> row(list, 0) != null && text(row(list, 0), R.id.tv_title).contains(keyword));
        row(list, 0).performClick();
        returnResult(map, select);
    }

    /** Chooses a trip in 北京 and calls a car now; returns the order's id. */
    private static String callNow(MainMapActivity map) {
        choose(map, R.id.tv_dis_start_address, "天安门");
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        click(map, R.id.tv_call);
        waitUntil("waiting for a driver", () -> map.findViewById(R.id.tv_cancelTellCar) != null);
        return OrderManager.INSTANCE.getPassengerOrder().getOrderId();
    }

    /** Calls a car now and lets the driver take it; returns once the map shows the driver coming. */
    private static String accepted(MainMapActivity map, Phone driver) {
        String orderId = callNow(map);
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("driver on the way", () -> map.findViewById(R.id.passenger_phone) != null);
        return orderId;
    }

    /** A taken trip driven to its end; returns once the map asks the passenger to pay. */
    private static String toPay(MainMapActivity map, Phone driver) {
        String orderId = accepted(map, driver);
        driver.ok("driver-to-destination-controller", new JSONObject().fluentPut("orderId", orderId));
        driver.ok("closing-order-collecting-service", new JSONObject().fluentPut("orderId", orderId).fluentPut("parkCost", "5").fluentPut("roadCost", "3"));
        waitUntil("asked to pay", () -> map.findViewById(R.id.tv_pay) != null);
        return orderId;
    }

    /** The next service the app started of that type. */
    private static Intent service(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (intent.getComponent().getClassName().equals(type.getName())) return intent;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static JSONObject order(Phone passenger, String orderId) {
        return passenger.ok("withdraw-from-reentry-app-controller", new JSONObject().fluentPut("orderId", orderId));
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    private static BaiduMap baiduMap(MainMapActivity map) {
        return ((MapView) map.findViewById(R.id.bd_map)).getMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MainMapActivity map) {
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
}
