/*
 * Drives the driver's side of the app under Robolectric. Each test first puts the backend into a
 * known state through calls from the driver's or passenger's phone, then starts screens and clicks
 * views. It waits for asynchronous results with waitUntil before asserting on screen text, toasts,
 * started intents or values read back from the backend. The fields driver, passenger, orderId and
 * orderCode are not declared here, so the inherited steps share them; tests assign or read them.
 * Backend setup therefore comes before the screen that loads it starts, and every backend
 * read-back follows the click that changed it.
 */
package com.belbevo.sc.x;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.GradePassengerActivity;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.MainRiderReadyActivity;
import com.belbevo.sc.x.activity.ModeSettingActivity;
import com.belbevo.sc.x.activity.NotificationStartActivity;
import com.belbevo.sc.x.activity.OldJourneyCancelActivity;
import com.belbevo.sc.x.activity.RiderCommonRouteActivity;
import com.belbevo.sc.x.activity.RiderGrabOrderActivity;
import com.belbevo.sc.x.activity.RiderMapActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.activity.SelectAddressActivity;
import com.belbevo.sc.x.activity.SelectLocationActivity;
import com.belbevo.sc.x.activity.TripDetailsActivity;
import com.belbevo.sc.x.activity.UserInfoActivity;
import com.belbevo.sc.x.activity.WayRepulseRealTimeOrderActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.activity.riderRouteMap.RiderRouteMapActivity;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.service.RiderGpsService;
import com.belbevo.sc.x.view.MarginRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1-D6, D9 and X1: the driver's real-time jobs from the app's start, the passenger played by the stand-in. */
public class DriverTest extends DriverSteps {

    @Test
    public void homeShowsRoutesAndGoesOutWithTheCar() {
        // A fresh on-duty driver replaces whatever the shared field held, so every later ok call
        // in this test goes to this account.
        driver = Phone.driverOnDuty(DRIVER);
        // The car is put back before the app starts, so the going-out step at the end starts from
        // a returned car and its driveStatus change is visible.
        driver.ok("back-the-car-controller", new JSONObject());
        // One common route and one released route are created before launch; the wait below checks
        // for them as one adapter row and a visible pushed-route panel.
        driver.ok("driver-add-common-line-controller", route().fluentPut("start_time", "08:30").fluentPut("commLineRemark", "上班"));
        // Unlike the clock time on the common route, this start_time is a string of epoch
        // milliseconds one hour ahead (now + 3,600,000 ms).
        driver.ok("driver-release-route-service", route().fluentPut("seats", "3").fluentPut("start_time", "" + (System.currentTimeMillis() + 3600_000)));
        MainRiderActivity home = startApp(MainRiderActivity.class);
        View publish = page(home, R.id.btn_pushRoute);
        RecyclerView commonRoutes = publish.findViewById(R.id.recyclerView);
        // The list and the panel both fill asynchronously, so the text assert below must wait
        // until both conditions hold.
        waitUntil("routes", () -> commonRoutes.getAdapter().getItemCount() == 1 && home.findViewById(R.id.sl_pushedRoute).getVisibility() == View.VISIBLE);
        assertEquals("北京站", text(home, R.id.tv_loadingRouteTo));
        // Each tap from here on is checked only by the activity it starts; the opened screens are
        // not driven further.
        click(home, R.id.sl_pushedRoute);
        started(RiderRouteMapActivity.class);
        clickRow(commonRoutes, 0);
        started(RiderRouteMapActivity.class);
        click(home, R.id.ll_commonAddress);
        started(RiderCommonRouteActivity.class);
        click(home, R.id.ll_from);
        started(SelectAddressActivity.class);

        // Going out with the car moves the app to the ready screen, and the backend then reports
        // driveStatus 0; the return-car test checks the opposite value, 1.
        click(home, R.id.btn_carStart);
        next(MainRiderReadyActivity.class);
        assertEquals(0, driver.ok("query-vehicle-status-controller", new JSONObject()).getIntValue("driveStatus"));
    }

    @Test
    public void orderModeIsSaved() {
        driver = Phone.driverOnDuty(DRIVER);
        driver.ok("back-the-car-controller", new JSONObject());
        // reservations only, until the app sets the mode
        driver.ok("set-out-the-car-mode-controller", new JSONObject().fluentPut("orderStatus", "2"));
        MainRiderActivity home = startApp(MainRiderActivity.class);
        chooseCity(home, "北京");
        click(home, R.id.tv_mode);
        ModeSettingActivity mode = next(ModeSettingActivity.class);
        // The mode screen's load has to finish before its pager is read; the test expects page 0
        // for the orderStatus 2 stored above.
        awaitRequests();
        assertEquals(0, ((ViewPager) mode.findViewById(R.id.view_pager)).getCurrentItem());
        click(mode, R.id.tv_area);
        SelectLocationActivity areas = next(SelectLocationActivity.class);
        RecyclerView list = areas.findViewById(R.id.rv_location);
        // Rows 0 and 2 are ticked, so the summary label must count two areas.
        clickRow(list, 0);
        clickRow(list, 2);
        click(areas, R.id.btn_ok);
        // The area screen's result is delivered to the mode screen before its label is read;
        // without this the label would still show the old text.
        returnResult(mode, areas);
        assertEquals("已经选2个区域", text(mode, R.id.tv_area));
        click(mode, R.id.btn_upData);
        // The wait ends when the mode screen finishes itself after sending the chosen mode.
        waitUntil("mode sent", mode::isFinishing);
        // real-time orders are offered again
        driver.ok("out-the-car-controller", new JSONObject());
        // With the car out again, a passenger's call is placed and the notification for push code
        // 20006 is looked up, after the mode was changed.
        callCar();
        notificationIntent(20006);
    }

    @Test
    public void readyScreenShowsTodayUploadsThePositionAndReturnsTheCar() {
        MainRiderReadyActivity ready = readyScreen();
        // Score and income load asynchronously; the wait expects today's starting values 100 and
        // 0.0.
        waitUntil("score and income", () -> text(ready, R.id.tv_score).equals("100") && text(ready, R.id.tv_income).equals("0.0"));
        chooseCity(ready, "上海");
        assertEquals("上海", text(ready, R.id.tv_city));

        // Robolectric only records started services, so the GPS service is created and started by
        // hand from the intent the ready screen sent.
        Intent gps = startedService(RiderGpsService.class);
        Robolectric.buildService(RiderGpsService.class, gps).create().startCommand(0, 1);
        // The passenger phone reads the driver's last uploaded position through the timer
        // endpoint, keyed by the driver's member id as a string.
        passenger = Phone.login(PASSENGER);
        JSONObject byDriverId = new JSONObject().fluentPut("driverId", "" + driver.memberId);
        // call is polled, not ok, until it returns code 0, which marks that a first upload exists.
        waitUntil("first upload", () -> passenger.call("timer/get-driver-log", byDriverId).getIntValue("code") == 0);
        // Moving to 39.9021, 116.4272 must first reach the location manager within 1e-6 before
        // time is advanced.
        moveTo(39.9021, 116.4272);
        waitUntil("new fix", () -> Math.abs(MainApplication.getLocationManager().getCurrentLat() - 39.9021) < 1e-6);
        // idleFor runs the main looper's delayed tasks due within the next 30 seconds, so the next
        // periodic upload carries the new latitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil("upload 30 s later", () -> Math.abs(passenger.ok("timer/get-driver-log", byDriverId).getDoubleValue("latitude") - 39.9021) < 1e-6);

        // Returning the car goes back to the home screen, and the backend then reports driveStatus
        // 1.
        click(ready, R.id.tv_recycle_car);
        next(MainRiderActivity.class);
        assertEquals(1, driver.ok("query-vehicle-status-controller", new JSONObject()).getIntValue("driveStatus"));
    }

    @Test
    public void readyScreenShowsTheRunningOrderAfterARestart() {
        // No readyScreen here: the order is called and taken through the backend before the app
        // starts, to cover a restart with an order running.
        driver = Phone.driverOnDuty(DRIVER);
        callCar();
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        startApp(MainRiderActivity.class);
        // Nothing is clicked between starting the home screen and this check, so the home screen
        // must hand over to the ready screen on its own.
        MainRiderReadyActivity ready = next(MainRiderReadyActivity.class);
        RecyclerView card = ready.findViewById(R.id.recyclerView);
        waitUntil("current order", () -> card.getAdapter().getItemCount() == 1);
        clickRow(card, 0);
        RiderMapActivity map = next(RiderMapActivity.class);
        // The map's action button offers arriving at the passenger's position, the first step
        // after an order is taken.
        assertEquals("到达乘客位置", text(map, R.id.tv_scan));
    }

    @Test
    public void pushedOfferIsGrabbed() {
        // Tapping rob on the offer opens the driver's map, and the passenger's read-back then
        // shows orderStatus 1.
        click(offer(), R.id.iv_rob);
        next(RiderMapActivity.class);
        assertEquals(1, passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getIntValue("orderStatus"));
    }

    @Test
    public void offerIsRejectedWithReasons() {
        RiderGrabOrderActivity grab = offer();
        // The title bar's right action opens the rejection reasons while the grab screen keeps its
        // listening state, shown as 听单中 on the countdown label.
        clickRight(grab, R.id.titleBar);
        WayRepulseRealTimeOrderActivity reasons = next(WayRepulseRealTimeOrderActivity.class);
        assertEquals("听单中", text(grab, R.id.tv_countDown));
        // Reason row 2 is ticked and free text is typed; both go with the submit, and success is
        // read from the latest toast.
        clickRow(reasons.findViewById(R.id.recycler_view), 2);
        ((EditText) reasons.findViewById(R.id.edit)).setText("太远了");
        click(reasons, R.id.btn_submit);
        waitUntil("reasons sent", reasons::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverNavigatesPicksUpByCodeAndDrivesToTheDestination() {
        // onTheWay leaves a taken order on the driver's map, heading for the pick-up named 天安门.
        RiderMapActivity map = onTheWay();
        assertEquals("天安门", text(map, R.id.tv_navigationName));
        // Installing a package with this name in the shadow package manager makes the navigation
        // tap send an intent whose data names the destination 39.9087,116.3975.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        click(map, R.id.rl_navigation);
        assertTrue(started(null).getDataString().contains("destination=latlng:39.9087,116.3975"));

        // After the arrive tap, tv_call appearing marks the pick-up layout, and the passenger must
        // have received a push with code 20003.
        click(map, R.id.tv_scan);
        waitUntil("at the pick-up", () -> map.findViewById(R.id.tv_call) != null);
        assertTrue(passenger.pushes().stream().anyMatch(p -> JSONObject.parseObject((String) p).getIntValue("pushCode") == 20003));
        // Three scans in turn: a blank 300x300 bitmap holds no code and shows no toast; the text
        // hello is rejected and the order stays at status 22; only orderId and orderCode joined by
        // & start the trip and move the status to 2.
        scan(map, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));   // no code in sight
        assertEquals(0, ShadowToast.shownToastCount());
        scan(map, qrCode("hello"));          // not a passenger's code
        assertEquals("错误的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(22, passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getIntValue("orderStatus"));
        scan(map, qrCode(orderId + "&" + orderCode));
        waitUntil("running", () -> map.findViewById(R.id.iv_arrive) != null);
        assertEquals(2, passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getIntValue("orderStatus"));

        // Arriving at the destination opens the fare screen, whose amount must match the
        // passenger's totalMoney within 0.001.
        click(map, R.id.iv_arrive);
        RiderProceedsActivity proceeds = next(RiderProceedsActivity.class);
        assertEquals(passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getFloatValue("totalMoney"),
                Float.parseFloat(text(proceeds, R.id.tv_money)), 0.001);
    }

    @Test
    public void driverCallsAndCancelsFromTripDetails() {
        RiderMapActivity map = onTheWay();
        // The title bar's right action opens trip details, from which the driver both calls and
        // cancels.
        clickRight(map, R.id.titleBar);
        TripDetailsActivity details = next(TripDetailsActivity.class);
        click(details, R.id.iv_phone);
        // The dial intent must carry the passenger's login number.
        assertEquals("tel:" + PASSENGER, started(null).getDataString());
        click(details, R.id.tv_cancelRegister);
        OldJourneyCancelActivity cancelled = next(OldJourneyCancelActivity.class);
        waitUntil("passenger shown", () -> text(cancelled, R.id.tv_name).equals(PASSENGER));
        // Handing the details screen's result back to the map must finish the map, and the backend
        // then reports orderStatus -1.
        returnResult(map, details);
        assertTrue(map.isFinishing());
        assertEquals(-1, passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getIntValue("orderStatus"));
    }

    @Test
    public void driverCollectsTheFareAndGradesThePassenger() {
        // atTheDestination leaves the fare screen open; the two extra fees 5 and 10 are typed
        // before submitting.
        RiderProceedsActivity proceeds = atTheDestination();
        ((EditText) proceeds.findViewById(R.id.et_stopCarMoney)).setText("5");
        ((EditText) proceeds.findViewById(R.id.et_passMoney)).setText("10");
        click(proceeds, R.id.btn_submit);
        waitUntil("waiting for pay", () -> proceeds.findViewById(R.id.vg_wait_pay).getVisibility() == View.VISIBLE);
        // The bill pushed to the passenger with code 20004 holds its data as a JSON string in obj,
        // so it is parsed twice; its totalpayMoney must match the driver's screen.
        JSONObject bill = passenger.pushes().stream().map(p -> JSONObject.parseObject((String) p)).filter(p -> p.getIntValue("pushCode") == 20004)
                .map(p -> JSONObject.parseObject(p.getString("obj"))).findFirst().get();
        assertEquals(bill.getFloatValue("totalpayMoney"), Float.parseFloat(text(proceeds, R.id.tv_payMoney)), 0.001);

        // The passenger gets 500 in balance and pays with bankCategory B; the driver's screen then
        // shows a dialog whose right button leads to grading.
        server.Backend.creditBalance(PASSENGER, 500);
        passenger.ok("order-pay-controller", new JSONObject().fluentPut("orderCode", orderCode).fluentPut("bankCategory", "B"));
        dialogWith(R.id.dialog_right_btn).findViewById(R.id.dialog_right_btn).performClick();   // paid (20014): 去评价
        // A rating of 4, the rb_good_1 tag and the text 很准时 must come back from the order details
        // joined by spaces as 4.0星 准时上车 很准时.
        GradePassengerActivity grade = next(GradePassengerActivity.class);
        ((MarginRatingBar) grade.findViewById(R.id.ratingBar)).setRating(4);
        click(grade, R.id.rb_good_1);
        ((EditText) grade.findViewById(R.id.et_evaluate)).setText("很准时");
        click(grade, R.id.btn_submit);
        waitUntil("grade sent", grade::isFinishing);
        String seen = passenger.ok("view-order-details-controller", new JSONObject().fluentPut("orderId", orderId)).getString("mdevaluationText");
        assertEquals("4.0星 准时上车 很准时", seen);
    }

    @Test
    public void driverSwitchesToPassengerFromTheDrawer() {
        MainRiderReadyActivity ready = readyScreen();
        // The avatar opens the drawer, and the user name inside nav_view opens the user info
        // screen.
        click(ready, R.id.iv_user);
        ((ViewGroup) ready.findViewById(R.id.nav_view)).findViewById(R.id.tv_user_name).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // The switch takes effect once the info screen's result reaches the ready screen: the
        // passenger map opens, the rider flag is cleared and the car is returned, which the
        // backend shows as driveStatus 1 once the request lands.
        click(info, R.id.tv_isPassenger);
        info.onBackPressed();
        returnResult(ready, info);
        next(MainMapActivity.class);
        assertTrue(!LocalDataManager.getInstance().isRider());
        waitUntil("car returned", () -> driver.ok("query-vehicle-status-controller", new JSONObject()).getIntValue("driveStatus") == 1);
    }

    @Test
    public void bookingTakenNotificationBringsTheDriverToThePassengerSide() {
        readyScreen();
        // The booking is made on this driver's account two hours ahead (now + 7,200,000 ms);
        // fromGps and toGps are written longitude first, then latitude.
        String booking = driver.ok("generate-appointment-order-controller", new JSONObject()
                .fluentPut("fromAddress", "北京站").fluentPut("fromGps", "116.4272,39.9021")
                .fluentPut("toAddress", "天安门").fluentPut("toGps", "116.3975,39.9087").fluentPut("seats", "1").fluentPut("carLevel", "1")
                .fluentPut("appointmentTime", "" + (System.currentTimeMillis() + 7200_000))).getString("orderId");
        // A second on-duty driver takes the booking, so this phone is the one that ordered it.
        otherDriverOnDuty("13900000022").ok("order-taking-service", new JSONObject().fluentPut("orderId", booking));
        // Opening the notification must switch the app to the passenger side and load the booking
        // as the current passenger order.
        launch(NotificationStartActivity.class, notificationIntent(20006));   // 司机接单了 (20001)
        next(MainMapActivity.class);
        assertTrue(!LocalDataManager.getInstance().isRider());
        assertEquals(booking, OrderManager.INSTANCE.getPassengerOrder().getOrderId());
    }

    @Test
    public void offerNotificationOpensTheReadyScreenUnlessTheOfferShows() {
        // The same tapped notification is used twice: with no offer showing, it opens the ready
        // screen, which then shows the grab screen; once the grab screen is launched, the
        // notification screen finishes and starts nothing.
        readyScreen();
        callCar();
        Intent grabIntent = started(RiderGrabOrderActivity.class);
        Intent tapped = notificationIntent(20006);
        launch(NotificationStartActivity.class, tapped);
        launch(MainRiderReadyActivity.class, started(MainRiderReadyActivity.class));
        next(RiderGrabOrderActivity.class);

        launch(RiderGrabOrderActivity.class, grabIntent);
        NotificationStartActivity again = launch(NotificationStartActivity.class, tapped);
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A broadcast with the push library's notification-opened action, limited to this app's
        // package, must start the index screen once the looper is idled.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 1));
        idle();
        started(IndexActivity.class);
    }
}
