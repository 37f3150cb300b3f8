/*
 * Drives the passenger app end to end under Robolectric: each test logs phones in through Phone,
 * opens the home map as the passenger and acts on its views. The driver's side is played by direct
 * HTTP operations from a second Phone. Assertions check what the screen shows (texts, visibility,
 * toasts, dialogs, started intents) and also how the backend sees the order, read back through
 * either phone. Each test logs in with its own phone numbers, and several tests end with the
 * end-address field back on the map, which is how they recognise the home state.
 */
package com.belbevo.sc.x;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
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
import com.belbevo.sc.x.service.TraceRiderService;
import com.belbevo.sc.x.view.FromToDetailsView;
import com.belbevo.sc.x.view.MarginRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P9: the passenger's trip on the home map, with the driver's side played through the stand-in. */
public class PassengerTest extends PassengerSteps {

    @Test
    public void homeMapShowsOriginNearbyCarsCityAndBookings() {
        // The driver must be on duty and have uploaded a position before the passenger opens the
        // map, so that a nearby car can be shown.
        Phone driver = Phone.driverOnDuty("13900000011");
        driver.ok("timer/upload-driver-log", new JSONObject().fluentPut("lat", "39.9060").fluentPut("lng", "116.4000"));
        Phone passenger = Phone.login("13800000011");
        // The appointment time is two hours ahead (7 200 000 ms), which makes this a booked trip
        // that the map counts in its booked-trip view.
        passenger.ok("generate-appointment-order-controller", trip().fluentPut("appointmentTime", System.currentTimeMillis() + 7200_000));
        MainMapActivity map = home(passenger);
        // The driver's position at 39.9060, 116.4000 should give exactly one car marker, and no
        // other marker is expected at this point.
        waitUntil("nearby car", () -> markers(map).size() == 1);
        waitUntil("booked trip count", () -> map.findViewById(R.id.tv_myRoute).getVisibility() == View.VISIBLE);
        // dragging the map moves the pick-up point
        baiduMap(map).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9029, 116.4270)));
        // Moving the map centre to the given coordinates should reverse-geocode the pick-up field
        // to the nearby place name.
        waitUntil("pick-up at the station", () -> text(map, R.id.tv_dis_start_address).equals("北京站附近"));
        // the city chosen in the picker is used
        waitUntil("city list cached", () -> LocalDataManager.getInstance().isCacheCityList());
        click(map, R.id.tv_dis_city);
        SelectCityActivity picker = next(SelectCityActivity.class);
        click(picker, R.id.tv_city_select_top_item2);
        // Hands the picker's result back to the map, which then re-centres on the chosen city.
        returnResult(map, picker);
        waitUntil("map in 上海", () -> text(map, R.id.tv_dis_start_address).equals("人民广场附近"));
        assertEquals("上海", text(map, R.id.tv_dis_city));
        // The chosen city is checked both in the label and in the city stored by LocalDataManager.
        assertEquals("上海", LocalDataManager.getInstance().getInCity().getCityName());
        // A place can still be chosen in the new city after the switch.
        choose(map, R.id.tv_dis_start_address, "外滩");
    }

    @Test
    public void placesAreChosenRoutedAndPriced() {
        MainMapActivity map = home(Phone.login("13800000012"));
        choose(map, R.id.tv_dis_start_address, "西单");
        choose(map, R.id.tv_dis_end_address, "国贸");
        // The call button is looked up until it exists, which marks the point where the priced
        // panel has been shown.
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        assertEquals("立即搭车", text(map, R.id.tv_call));
        // the route between the two places is drawn
        waitUntil("route", () -> markers(map).size() == 2);
        // The first marker is the start (西单, latitude 39.9105) and the second is the end (国贸,
        // latitude 39.9088), matched to within 1e-6 degrees.
        assertEquals(39.9105, markers(map).get(0).getPosition().latitude, 1e-6);
        assertEquals(39.9088, markers(map).get(1).getPosition().latitude, 1e-6);
        // server price of the planned route: 商务型 (level 3) for the whole car
        String whole = text(map, R.id.tv_noShare_money);
        // The price text is passed as the failure message, so a wrong or unparsable amount shows
        // up in the report.
        assertTrue(whole, Double.parseDouble(whole) > 16);
        // car type and seats ask again
        click(map, R.id.tv_car3);
        // The click on tv_car3 above changes the car type, and the whole-car price must then fall
        // below the first price for this to pass.
        waitUntil("economy price", () -> Double.parseDouble(text(map, R.id.tv_noShare_money)) < Double.parseDouble(whole));
        String economyShared = text(map, R.id.tv_share_money);
        click(map, R.id.v_seat);
        // The seat choice is a popup window, reached as the application's most recent popup.
        View seats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        seats.findViewById(R.id.tv_count_2).performClick();
        // Each popup click is followed by idle() so that the main looper runs its effects before
        // the next tap.
        idle();
        seats.findViewById(R.id.tv_yesCount).performClick();
        idle();
        assertEquals("需要2个位置", text(map, R.id.tv_seatCount));
        // Two seats must cost more on the shared price than the one-seat economy price captured
        // before.
        waitUntil("price for two seats", () -> Double.parseDouble(text(map, R.id.tv_share_money)) > Double.parseDouble(economyShared));
        // a real-time call cannot share
        click(map, R.id.v_share);
        // For a real-time call, tapping share only shows this toast.
        assertEquals("抱歉,实时单暂时无法共享", ShadowToast.getTextOfLatestToast());
        // the picker offers the places chosen before, newest first
        click(map, R.id.iv_user);
        // The address picker lists the places chosen in this test, with the last chosen (the end,
        // 国贸大厦) in row 0 and the first (西单商场) in row 1.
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
        // the passenger can wait, and the call says so
        String orderId = callNow(map, true);
        // The call above was made with the wait flag set, and the backend stores that flag as
        // takeWaitStatus "0".
        assertEquals("0", order(passenger, orderId).getString("takeWaitStatus"));
        assertEquals("等待", text(map, R.id.tv_map_center_title1));
        // After settle(1100) and one more idle second on the main looper, the wait timer must read
        // between 00:01 and 00:09.
        settle(1100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(text(map, R.id.tv_map_center_title2), text(map, R.id.tv_map_center_title2).matches("00:0[1-9]"));
        click(map, R.id.tv_cancelTellCar);
        // Confirms the cancel dialog's positive button.
        positive();
        waitUntil("back home", () -> map.findViewById(R.id.tv_dis_end_address) != null);
        // A passenger cancel leaves the order at status "3" on the backend.
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
    }

    @Test
    public void bookForLaterSeeDriversAddFeeAndCancel() {
        Phone driver = Phone.driverOnDuty("13900000014");
        // The driver publishes 西单商场 → 国贸大厦 with four seats, an hour (3 600 000 ms) ahead; this
        // route later shows as the matching driver.
        driver.ok("driver-release-route-service", new JSONObject().fluentPut("startPointAddr", "西单商场").fluentPut("startPointGPS", "116.3742,39.9105")
                .fluentPut("endPointAddr", "国贸大厦").fluentPut("endPointGPS", "116.4605,39.9088").fluentPut("seats", "4")
                .fluentPut("start_time", System.currentTimeMillis() + 3600_000));
        Phone passenger = Phone.login("13800000014");
        MainMapActivity map = home(passenger);
        // The delayed radio button switches the map from a real-time call to a booking, which the
        // call button then reads as 预约搭车.
        click(map, R.id.rb_delayed);
        choose(map, R.id.tv_dis_start_address, "天安门");
        choose(map, R.id.tv_dis_end_address, "北京站");
        waitUntil("price", () -> map.findViewById(R.id.tv_call) != null);
        assertEquals("预约搭车", text(map, R.id.tv_call));
        // For a booking the share toggle is accepted (unlike the real-time case), and the wait
        // toggle checks rb_wait.
        click(map, R.id.v_share);
        click(map, R.id.v_wait);
        assertTrue(((android.widget.RadioButton) map.findViewById(R.id.rb_wait)).isChecked());
        click(map, R.id.tv_call);
        OnTheWayRiderActivity booked = next(OnTheWayRiderActivity.class);
        // the from/to in the title opens the trip details panel
        click(booked, R.id.v_fromTo);
        // Tapping the from/to area in the title opens the details view.
        assertTrue(((FromToDetailsView) booked.findViewById(R.id.fromToDetailsView)).isOpenFromToDetails());
        // The order id arrives as a long extra; if it were missing, the default -1 would become
        // "-1" and the following lookups would fail.
        String orderId = "" + booked.getIntent().getLongExtra("orderId", -1);
        JSONObject order = passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId));
        assertEquals("天安门", order.getString("fromAddress"));
        // The driver sees the same order as not shared, with takeSeatStatus "0".
        assertEquals("0", driver.ok("driver-check-order-detail-controller", new JSONObject().fluentPut("orderId", orderId)).getString("takeSeatStatus"));
        waitUntil("booked-trip count", () -> map.findViewById(R.id.tv_myRoute) != null && map.findViewById(R.id.tv_myRoute).getVisibility() == View.VISIBLE);
        RecyclerView list = booked.findViewById(R.id.recyclerView);
        // Row 0 is the passenger's own order card (it holds the fee button), and row 1 is the
        // first matching driver, named by the driver's phone number.
        waitUntil("matching driver", () -> row(list, 1) != null);
        assertEquals("13900000014", text(row(list, 1), R.id.tv_name));
        // thank-you fee
        row(list, 0).findViewById(R.id.btn_setThinkFee).performClick();
        // The fee picker is a dialog; its second amount gives a fee of 10 once confirmed.
        Dialog fee = ShadowDialog.getLatestDialog();
        fee.findViewById(R.id.tv_money2).performClick();
        fee.findViewById(R.id.btn_ok).performClick();
        waitUntil("fee saved", () -> !fee.isShowing());
        assertEquals(10, passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId)).getIntValue("fee"));
        // one driver's route
        row(list, 1).performClick();
        // Tapping the driver row opens that driver's route, starting at 西单商场.
        OnTheWayRiderDetailsActivity details = next(OnTheWayRiderDetailsActivity.class);
        assertEquals("西单商场", text(details, R.id.tv_from));
        // cancel the booking
        click(booked, R.id.titleBar_menu);
        // The title menu is a popup; idle() lets it settle before the cancel item is tapped.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle();
        menu.findViewById(R.id.tv_cancelRoute).performClick();
        waitUntil("booking cancelled", booked::isFinishing);
        // The booking screen finishes with the cancel result code from OnTheWayRiderActivity's
        // companion object.
        assertEquals(OnTheWayRiderActivity.Companion.getRESULT_CANCEL_ORDER(), shadowOf(booked).getResultCode());
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
    }

    @Test
    public void driverAcceptsIsFollowedCalledThenCancelledWithReasons() {
        Phone driver = Phone.driverOnDuty("13900000015");
        driver.ok("timer/upload-driver-log", new JSONObject().fluentPut("lat", "39.9070").fluentPut("lng", "116.4010"));
        Phone passenger = Phone.login("13800000015");
        MainMapActivity map = home(passenger);
        // accepted() returns the id of an order that this driver has taken, and the map then shows
        // the driver's phone number.
        String orderId = accepted(map, driver);
        assertEquals("13900000015", text(map, R.id.passenger_phone));
        // the driver's car and the trip are on the map
        waitUntil("driver and trip", () -> hasMarkerAt(map, 39.9070) && hasMarkerAt(map, 39.9029));
        // then the driver is followed
        driver.ok("timer/upload-driver-log", new JSONObject().fluentPut("lat", "39.9080").fluentPut("lng", "116.4000"));
        // The driver's new upload moves the car to 39.9080; one tracking round of
        // TraceRiderService (created, then started with flags 0 and startId 1) must move the
        // marker and drop the old one at 39.9070.
        Robolectric.buildService(TraceRiderService.class, service(TraceRiderService.class)).create().startCommand(0, 1);
        waitUntil("driver moved", () -> hasMarkerAt(map, 39.9080) && !hasMarkerAt(map, 39.9070));
        // call the driver
        click(map, R.id.iv_tel);
        // Tapping the phone icon starts a dial intent for the driver's number.
        assertEquals("tel:13900000015", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // cancel after acceptance, with reasons
        click(map, R.id.btn_cancelOrder);
        // Cancelling after acceptance needs a confirmation and then opens the reasons screen,
        // where the first reason in ll_content is tapped.
        positive();
        PassengerCancelOrderActivity reasons = next(PassengerCancelOrderActivity.class);
        ((android.view.ViewGroup) reasons.findViewById(R.id.ll_content)).getChildAt(0).performClick();
        click(reasons, R.id.btn_submit);
        waitUntil("reasons sent", reasons::isFinishing);
        // The reasons screen's result is passed back to the map only after it has finished.
        returnResult(map, reasons);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order(passenger, orderId).getString("orderStatus"));
        // The driver's push queue must hold a message containing 20013 after the cancellation.
        assertTrue(driver.pushes().toString().contains("20013"));
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
    }

    @Test
    public void driverArrivesPassengerBoardsTripRuns() {
        Phone driver = Phone.driverOnDuty("13900000016");
        Phone passenger = Phone.login("13800000016");
        MainMapActivity map = home(passenger);
        String orderId = accepted(map, driver);
        // The driver reports arrival through the backend, and the map shows the boarding button in
        // response.
        driver.ok("arrive-at-the-destination-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("driver arrived", () -> map.findViewById(R.id.linear_commit_rider) != null);
        click(map, R.id.linear_commit_rider);
        waitUntil("trip running", () -> map.findViewById(R.id.tv_callFamily) != null);
        // Boarding moves the order to status "2", and the driver is sent a push containing 20002.
        assertEquals("2", order(passenger, orderId).getString("orderStatus"));
        assertTrue(driver.pushes().toString().contains("20002"));
    }

    @Test
    public void askedToPayPaysByBalance() {
        Phone driver = Phone.driverOnDuty("13900000017");
        Phone passenger = Phone.login("13800000017");
        // The balance of 200 is credited before the map opens, and the pay screen later shows it
        // as "200.0".
        server.Backend.creditBalance("13800000017", 200);
        MainMapActivity map = home(passenger);
        // toPay() returns an order that is waiting for payment (status "4", as checked later).
        String orderId = toPay(map, driver);
        // price details
        click(map, R.id.v_money_detail);
        PriceDetailsActivity details = next(PriceDetailsActivity.class);
        String total = order(passenger, orderId).getString("totalPayMoney");
        // The details screen must show the order's totalPayMoney exactly as the backend stores it.
        waitUntil("price details", () -> text(details, R.id.tv_money).equals(total));
        // a trip that is not shared has no share discount
        assertEquals(View.GONE, details.findViewById(R.id.ll_shareDiscount).getVisibility());
        // For an unshared trip the share-discount row is gone and the intro text explains why.
        assertTrue(text(details, R.id.tv_intro).startsWith("共享座位不成功"));
        assertTrue(details.findViewById(R.id.tv_ok).hasOnClickListeners());
        // Alipay and WeChat are only started here and leave the order unpaid
        click(map, R.id.tv_pay);
        PassengerPayActivity pay = next(PassengerPayActivity.class);
        assertEquals(total, text(pay, R.id.tv_money));
        // the two fee rows are the parking fee and the road toll
        assertEquals("停车费", ((TextView) ((ViewGroup) pay.findViewById(R.id.tv_startingFare_money).getParent()).getChildAt(0)).getText().toString());
        assertEquals("过路费", ((TextView) ((ViewGroup) pay.findViewById(R.id.tv_mileageFee_money).getParent()).getChildAt(0)).getText().toString());
        waitUntil("balance", () -> text(pay, R.id.tv_balance).equals("200.0"));
        click(pay, R.id.ll_zhiFuBao);
        click(pay, R.id.btn_yesPay);
        // The pay button is enabled again after each external payment is started, and after
        // settle(500) the order must still be at "4", unpaid.
        waitUntil("alipay started", () -> pay.findViewById(R.id.btn_yesPay).isEnabled());
        click(pay, R.id.ll_weiXin);
        click(pay, R.id.btn_yesPay);
        waitUntil("wechat started", () -> pay.findViewById(R.id.btn_yesPay).isEnabled());
        settle(500);
        assertEquals("4", order(passenger, orderId).getString("orderStatus"));
        click(pay, R.id.ll_yuE);
        click(pay, R.id.btn_yesPay);
        // A balance payment ends with a result dialog that has a right button, and the order moves
        // to status "5".
        waitUntil("paid", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn) != null);
        assertEquals("5", order(passenger, orderId).getString("orderStatus"));
        // the pay result moves the map on to grading
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        // After the dialog, the pay result returned to the map brings up the grading view.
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
        // From here the map shows the grading view with the rating bar.
        payByBalanceThenGrade(map);
        // a drag across the stars rates where the finger lifts
        MarginRatingBar bar = map.findViewById(R.id.ratingBar);
        // The drag goes down at 10% of the bar's width, moves, and lifts at 75%, with event times
        // t, t+50 and t+100 ms; the expected rating of 4 depends on the lift point, not the down
        // point.
        float w = bar.getWidth(), y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.75f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.75f, y, 0));
        idle();
        assertEquals(4f, bar.getRating(), 0f);
        ((EditText) map.findViewById(R.id.et_comment)).setText("准时");
        // The grade is sent with the comment, and the driver's view of the order must show an
        // evaluation text starting with 4.0星.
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
        // The driver cancels after accepting; the passenger's map should react by showing a
        // dialog.
        driver.ok("driver-cancel-route-service", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("told", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling the dialog and idling returns the map to home, and OrderManager's passenger
        // order is left at phase 5.
        idle();
        assertTrue(map.findViewById(R.id.tv_dis_end_address) != null);
        assertEquals(5, OrderManager.INSTANCE.getPassengerOrder().getOrderPhase());
    }
}
