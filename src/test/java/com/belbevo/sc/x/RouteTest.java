/*
 * Drives the driver app under Robolectric for published-route orders and common routes. Each test
 * books passenger orders directly through Phone, starts the app from IndexActivity as a logged-in
 * driver, and taps through publishing or choosing a route, picking a traveller, pick-up, billing
 * and cancelling. Progress is checked by the order's numeric status as the passenger's phone reads
 * it (1 taken, 22 car at pick-up, 4 billed, 3 cancelled). The private helpers create orders and
 * routes on the backend, find list rows by forcing a RecyclerView layout, and answer screens that
 * were started for a result.
 */
package com.belbevo.sc.x;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.OnTheWayPassengerActivity;
import com.belbevo.sc.x.activity.OnTheWayPassengerCommonRouteActivity;
import com.belbevo.sc.x.activity.NotifySettingActivity;
import com.belbevo.sc.x.activity.RiderAddCommonRouteActivity;
import com.belbevo.sc.x.activity.RiderCommonRouteActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.activity.RiderRevisedCommonRouteActivity;
import com.belbevo.sc.x.activity.riderRouteMap.RiderRouteMapActivity;
import com.belbevo.sc.x.db.bean.Address;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D7 route orders and D8 common routes, from the driver home against the backend stand-in. */
public class RouteTest extends AppTest {
    /**
     * GPS strings are written as longitude,latitude, as in every GPS value in this file.
     */
    private static final String TIANANMEN = "116.3975,39.9087";

    @Test
    public void publishedRouteTakesAPassengerToPickUpRunAndCollect() {
        Phone passenger = Phone.login("13800000071");
        // A booking for tomorrow matches the route that publish() sets for tomorrow.
        String orderId = book(passenger, "北京站", "116.4270,39.9029", tomorrow());
        RiderRouteMapActivity map = publish(home(Phone.login("13900000071")));
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        // Row 0 is waited for only once the list has at least two items.
        View row = row(picker.findViewById(R.id.recyclerView), 0, 1);
        assertEquals("北京站", text(row, R.id.tv_to));
        // take it and go
        row.findViewById(R.id.btn_pickUp).performClick();
        waitUntil("passenger taken", picker::isFinishing);
        returnResult(map, picker);
        // Taking the passenger puts the order at status 1.
        assertEquals(1, status(passenger, orderId));
        click(map, R.id.btn_arrivePassengerFrom);
        // Reporting arrival moves the order to status 22 and removes the arrival button.
        waitUntil("passenger told the car is there", () -> status(passenger, orderId) == 22 && map.findViewById(R.id.btn_arrivePassengerFrom) == null);
        // The passenger confirms boarding from the other phone, and the driver screen shows
        // btn_arrive when that reaches it.
        passenger.ok("member-be-sure-on-car-controller", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("boarding pushed to the driver", () -> map.findViewById(R.id.btn_arrive) != null);
        click(map, R.id.btn_arrive);
        RiderProceedsActivity proceeds = next(RiderProceedsActivity.class);
        click(proceeds, R.id.btn_submit);
        waitUntil("bill sent", () -> proceeds.findViewById(R.id.vg_wait_pay).getVisibility() == View.VISIBLE);
        // Submitting the bill puts the order at status 4 (waiting for payment).
        assertEquals(4, status(passenger, orderId));
        proceeds.finish();
        returnResult(map, proceeds);
        // With its only passenger billed, the route map closes on the returned result.
        assertTrue("no passenger left on the route", map.isFinishing());
    }

    @Test
    public void commonRouteSelectsATraveller_takesThenCancelsTheOrder() {
        Phone passenger = Phone.login("13800000072");
        // The booking and the common route use the same whole minute, so the route's HH:mm matches
        // the order's time.
        long time = inAnHour();
        String orderId = book(passenger, "北京站", "116.4270,39.9029", time);
        Phone driver = Phone.login("13900000072");
        commonRoute(driver, "上班", time);
        MainRiderActivity home = home(driver);
        // Opens the first common route in the home page that holds the publish button; the route
        // map and then the traveller picker are started.
        row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0).performClick();
        RiderRouteMapActivity map = next(RiderRouteMapActivity.class);
        OnTheWayPassengerCommonRouteActivity picker = next(OnTheWayPassengerCommonRouteActivity.class);
        // The traveller is taken from the tab for the booking's day.
        row(dayList(picker, time), 0, 1).performClick();
        waitUntil("passenger chosen", picker::isFinishing);
        returnResult(map, picker);
        click(map, R.id.btn_let_is_go);
        waitUntil("passenger taken", () -> status(passenger, orderId) == 1 && map.findViewById(R.id.tv_cancelOrder) != null);
        click(map, R.id.tv_cancelOrder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("no passenger left on the route", map::isFinishing);
        // A driver cancelling a taken order leaves it at status 3.
        assertEquals(3, status(passenger, orderId));
    }

    @Test
    public void routeCardShowsTakenOrders_dropsOneThePassengerCancelled_thenOffersTravellers() {
        Phone passenger = Phone.login("13800000073");
        String orderId = book(passenger, "北京站", "116.4270,39.9029", tomorrow());
        MainRiderActivity home = home(Phone.login("13900000073"));
        RiderRouteMapActivity map = publish(home);
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        row(picker.findViewById(R.id.recyclerView), 0, 1).findViewById(R.id.btn_pickUp).performClick();
        waitUntil("passenger taken", picker::isFinishing);
        returnResult(map, picker);
        // Pressing back on the route map closes it while the route stays published.
        map.onBackPressed();
        assertTrue(map.isFinishing());
        // the route card opens the map with the order already taken
        click(home, R.id.sl_pushedRoute);
        RiderRouteMapActivity again = next(RiderRouteMapActivity.class);
        waitUntil("taken order loaded", () -> again.findViewById(R.id.btn_arrivePassengerFrom) != null);
        passenger.ok("passenger-cancel-order-controller", new JSONObject().fluentPut("orderId", orderId));
        // The passenger's cancel reaches the driver as an AlertDialog, and dismissing it closes
        // the map, which then has no passenger.
        waitUntil("driver told", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue("no passenger left on the route", again.isFinishing());
        // with no order left the card offers fellow travellers
        click(home, R.id.sl_pushedRoute);
        next(RiderRouteMapActivity.class);
        next(OnTheWayPassengerActivity.class);
    }

    @Test
    public void travellerTakenByAnotherDriverIsDropped_thenTheRouteIsCancelled() {
        Phone passenger = Phone.login("13800000074");
        String orderId = book(passenger, "北京站", "116.4270,39.9029", tomorrow());
        Phone driver = Phone.login("13900000074");
        RiderRouteMapActivity map = publish(home(driver));
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        // Tapping the row itself, rather than its pick-up button, only selects the traveller.
        row(picker.findViewById(R.id.recyclerView), 0, 1).performClick();
        waitUntil("passenger chosen", picker::isFinishing);
        returnResult(map, picker);
        // A second driver takes the order first, so starting the trip brings back the picker with
        // a toast.
        Phone.login("13900000075").ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        click(map, R.id.btn_let_is_go);
        OnTheWayPassengerActivity again = next(OnTheWayPassengerActivity.class);
        assertEquals("抱歉,乘客已经被其他司机接了", ShadowToast.getTextOfLatestToast());
        click(again, R.id.titleBar_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancelRoute).performClick();
        waitUntil("route cancelled", again::isFinishing);
        // Once the route is cancelled, the driver's journey-line query returns an empty result
        // string.
        assertEquals("", driver.call("driver-get-journey-line-controller", new JSONObject()).getString("result"));
        returnResult(map, again);
        assertTrue("map closed with its route", map.isFinishing());
    }

    @Test
    public void commonRouteTravellersPage_andReloadFromTheFirstPageWhenOneWasTaken() {
        long time = inAnHour();
        String[] orders = new String[12];
        // Books twelve orders from separate passengers, 13800000110 to 13800000121 (i from 0 to 11
        // gives suffixes 10 to 21).
        for (int i = 0; i < orders.length; i++)
            orders[i] = book(Phone.login("138000001" + (10 + i)), "北京站", "116.4270,39.9029", time);
        Phone driver = Phone.login("13900000076");
        commonRoute(driver, "上班", time);
        MainRiderActivity home = home(driver);
        row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0).performClick();
        next(RiderRouteMapActivity.class);
        OnTheWayPassengerCommonRouteActivity picker = next(OnTheWayPassengerCommonRouteActivity.class);
        RecyclerView list = dayList(picker, time);
        // The first page holds 10 rows, and row 9 is only reached once the list has 11 items, the
        // 10 rows plus the footer.
        row(list, 9, 1);
        assertEquals(10, rows(list));
        loadMore(list);
        // Loading more adds the other two bookings, for 12 rows.
        waitUntil("second page", () -> rows(list) == 12);
        // another driver takes the first one; choosing it reloads the list from its first page
        Phone.login("13900000077").ok("order-taking-service", new JSONObject().fluentPut("orderId", orders[0]));
        // The name in row 0 is captured before the tap, because the reload changes what that row
        // holds.
        String taken = text(row(list, 0, 1), R.id.tv_name);
        row(list, 0, 1).performClick();
        // The reload is complete when the list is back to 10 rows and its SwipeRefreshLayout has
        // stopped refreshing.
        waitUntil("list reloaded", () -> rows(list) == 10 && !((SwipeRefreshLayout) ((View) list.getParent())).isRefreshing());
        assertEquals("抱歉,乘客已经被其他司机接了", ShadowToast.getTextOfLatestToast());
        loadMore(list);
        // Eleven of the twelve remain, and the loop checks that none of them is the taken
        // traveller.
        waitUntil("rest of the list", () -> rows(list) == 11);
        for (int i = 0; i < 11; i++) assertTrue(!taken.equals(text(row(list, i, 1), R.id.tv_name)));
    }

    @Test
    public void commonRoutesAreAddedEditedSetToNotifyAndDeletedFromTheDriverHome() {
        Phone driver = Phone.login("13900000078");
        // The pre-made route is at index 0, so the route added below lands at index 1.
        commonRoute(driver, "旧路线", inAnHour());
        MainRiderActivity home = home(driver);
        row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0);
        click(home, R.id.ll_commonAddress);
        RiderCommonRouteActivity routes = next(RiderCommonRouteActivity.class);
        RecyclerView list = routes.findViewById(R.id.recyclerView);
        click(routes, R.id.btn_add_common_route);
        RiderAddCommonRouteActivity add = next(RiderAddCommonRouteActivity.class);
        // The start field is filled with the nearest place on its own; only the end is answered
        // through the address screen.
        waitUntil("start at the nearest place", () -> text(add, R.id.tv_fromAddress).equals("天安门"));
        click(add, R.id.tv_toAddress);
        answer(add, new Intent().putExtra("selectAddress", new Address("国贸大厦", "", new LatLng(39.9088, 116.4605))));
        click(add, R.id.tv_time);
        // Accepts the time popup with its initial choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        ((EditText) add.findViewById(R.id.et_name)).setText("上班");
        // The name field above is set to 上班 before the title bar's right button saves the route.
        titleBarRight(add).performClick();
        waitUntil("route saved", add::isFinishing);
        returnResult(routes, add);
        // commonRoutes() reads the list back from the backend, where the new route is at index 1.
        JSONObject saved = commonRoutes(driver).getJSONObject(1);
        assertEquals("上班", saved.getString("commLineRemark"));
        assertEquals("国贸大厦", saved.getString("endPointAddr"));
        // edit the new route: the stand-in changes that one
        row(list, 1, 0).performClick();
        // Tapping row 1 above opens the edit screen, which is filled from the saved route.
        RiderRevisedCommonRouteActivity edit = next(RiderRevisedCommonRouteActivity.class);
        assertEquals("上班", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_name)).setText("回家");
        // The name is changed to 回家 in the field above before saving.
        titleBarRight(edit).performClick();
        waitUntil("route changed", edit::isFinishing);
        returnResult(routes, edit);
        // fluentPut changes saved itself, so the comparison requires the edit to leave every field
        // but the remark as it was.
        assertEquals(saved.fluentPut("commLineRemark", "回家"), commonRoutes(driver).getJSONObject(1));
        assertEquals("回家", text(row(list, 1, 0), R.id.tv_title));
        // notification days of the old route, then delete it
        menu(list, 0, R.id.tv_notifySetting);
        NotifySettingActivity notify = next(NotifySettingActivity.class);
        // The flip is checked against the starting state, whichever it was.
        boolean workday = ((CompoundButton) notify.findViewById(R.id.sb_workday)).isChecked();
        click(notify, R.id.ll_workday);
        assertEquals(!workday, ((CompoundButton) notify.findViewById(R.id.sb_workday)).isChecked());
        menu(list, 0, R.id.tv_deleteRoute);
        // Deleting row 0 removes the old route both on the backend and in the adapter, leaving one
        // route.
        waitUntil("old route deleted", () -> commonRoutes(driver).size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("回家", commonRoutes(driver).getJSONObject(0).getString("commLineRemark"));
        routes.finish();
        returnResult(home, routes);
        // The home page's first common route now carries the edited name.
        assertEquals("回家", text(row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0), R.id.tv_title));
    }

    // ------------------------------------------------------------ helpers

    /** A booked order from 天安门, willing to share, as the passenger's phone sends it. */
    private static String book(Phone passenger, String to, String toGps, long time) {
        // The order goes from 天安门 with one seat, carLevel "1" and takeSeatStatus "0", and its time
        // is sent as a millisecond string; the returned orderId is a string.
        return passenger.ok("generate-appointment-order-controller", new JSONObject().fluentPut("fromAddress", "天安门")
                .fluentPut("fromGps", TIANANMEN).fluentPut("toAddress", to).fluentPut("toGps", toGps).fluentPut("seats", "1")
                .fluentPut("carLevel", "1").fluentPut("takeSeatStatus", "0").fluentPut("appointmentTime", "" + time)).getString("orderId");
    }

    private static int status(Phone passenger, String orderId) {
        // The backend's orderStatus, read as an int through the passenger's phone.
        return passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId)).getIntValue("orderStatus");
    }

    /** The driver's app from its start: the launcher brings up the driver home. */
    private static MainRiderActivity home(Phone driver) {
        loggedInAs(driver, true);
        // The launcher is started only after loggedInAs has been called with this driver and true.
        launch(IndexActivity.class);
        return next(MainRiderActivity.class);
    }

    /** Publishes 天安门 → 国贸大厦 for tomorrow from the home's route page; the route map comes up. */
    private static RiderRouteMapActivity publish(MainRiderActivity home) {
        // publish() waits for the start to be filled with the nearest place, then answers the
        // address screen for the end.
        waitUntil("start at the nearest place", () -> text(home, R.id.tv_fromAddress).equals("天安门"));
        click(home, R.id.ll_to);
        answer(home, new Intent().putExtra("selectAddress", new Address("国贸大厦", "", new LatLng(39.9088, 116.4605))));
        click(home, R.id.ll_time);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView days = picker.findViewById(R.id.rv_day);
        // Scrolls the day list by the gap between its first two rows, so that the second row takes
        // the first row's place; with rows 120 px apart, it scrolls 120 px.
        days.scrollBy(0, days.getChildAt(1).getTop() - days.getChildAt(0).getTop());
        // The drag settles the day list on that row before OK is tapped.
        drag(days);
        picker.findViewById(R.id.tv_ok).performClick();
        click(home, R.id.btn_pushRoute);
        return next(RiderRouteMapActivity.class);
    }

    /** Booked for this time, a passenger suits a route published for tomorrow at any hour the picker offers. */
    private static long tomorrow() {
        // 25 × 3 600 000 = 90 000 000 ms ahead.
        return System.currentTimeMillis() + 25 * 3600_000L;
    }

    /** Next whole minute an hour from now. */
    private static long inAnHour() {
        // Rounds down to the minute; for example, t = 3 725 000 ms has a remainder of 5 000 and
        // becomes 3 720 000.
        long t = System.currentTimeMillis() + 3600_000;
        return t - t % 60_000;
    }

    /** A common route 天安门 → 国贸大厦 saved by the driver's phone, leaving at the time of day of this moment. */
    private static void commonRoute(Phone driver, String name, long time) {
        // Only the HH:mm of the given time is sent, formatted in the JVM's default time zone.
        driver.ok("driver-add-common-line-controller", new JSONObject().fluentPut("startPointAddr", "天安门").fluentPut("startPointGPS", TIANANMEN)
                .fluentPut("endPointAddr", "国贸大厦").fluentPut("endPointGPS", "116.4605,39.9088")
                .fluentPut("start_time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time))).fluentPut("commLineRemark", name));
    }

    /** The list inside the pager page that holds the view with this id. */
    private static RecyclerView inPage(Activity a, int idInPage, int listId) {
        View v = a.findViewById(idInPage);
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v.findViewById(listId);
    }

    /** The common-route picker's list for the day of this moment (today's tab or tomorrow's). */
    private static RecyclerView dayList(OnTheWayPassengerCommonRouteActivity picker, long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Compares calendar days as yyyyMMdd strings: the same day as now gives tab 0, and any
        // other day gives tab 1.
        int page = day.format(new Date(time)).equals(day.format(new Date())) ? 0 : 1;
        ViewPager pager = picker.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        idle();
        // The list is taken from the pager's child at that index, after idle() has let the page
        // switch run.
        return ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.recyclerView);
    }

    /** Rows of a paged list, without its load-more footer. */
    private static int rows(RecyclerView list) {
        // Subtracts the footer, so an adapter with 11 items counts 10 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    /** Drags the list with its last row in view, as the user asks for the next page. */
    private static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits for the footer row to be laid out before dragging, so that the drag starts with
        // the end of the list in view.
        row(list, list.getAdapter().getItemCount() - 1, 0);
        drag(list);
    }

    private static JSONArray commonRoutes(Phone driver) {
        // Lists come back as an array result, which ok() would return as null, so call() is used
        // and the result is parsed here.
        return JSON.parseArray(driver.call("driver-get-common-line-controller", new JSONObject()).getString("result"));
    }

    /** Opens a common route's menu in the list and taps one of its items. */
    private static void menu(RecyclerView list, int i, int itemId) {
        // The menu is a popup, and idle() is run before and after the item tap.
        row(list, i, 0).findViewById(R.id.iv_more).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        idle();
    }

    /** The right-hand button of a screen's title bar. */
    private static View titleBarRight(Activity a) {
        ViewGroup bar = a.findViewById(R.id.titleBar);
        // The right-hand button is the title bar's third child (index 2).
        return bar.getChildAt(2);
    }

    /** Answers the screen the caller just started for a result, as that screen would. */
    private static void answer(Activity caller, Intent data) {
        // Answers the next activity the caller started for a result, replying RESULT_OK with the
        // given data.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** Waits for row i of a list (followed by at least `after` rows) and returns its laid-out view. */
    private static View row(RecyclerView list, int i, int after) {
        waitUntil("row " + i, () -> {
            // Row i counts as ready only when the adapter holds more than i + after items; for i =
            // 9 and after = 1, that means at least 11.
            if (list.getAdapter().getItemCount() <= i + after) return false;
            list.scrollToPosition(i);
            // An exact 1080 × 1920 measure and layout makes the RecyclerView create view holders,
            // which the test environment otherwise need not do.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
