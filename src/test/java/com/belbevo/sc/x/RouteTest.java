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

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.OnTheWayPassengerActivity;
import com.belbevo.sc.x.activity.OnTheWayPassengerCommonRouteActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.activity.riderRouteMap.RiderRouteMapActivity;
import com.belbevo.sc.x.db.bean.Address;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D7 route orders and D8 common routes, from the driver home against the backend stand-in. */
public class RouteTest extends AppTest {
    private static final String TIANANMEN = "116.3975,39.9087";

    @Test
    public void publishedRouteTakesAPassengerToPickUpRunAndCollect() {
        Phone passenger = Phone.login("13800000071");
        String orderId = book(passenger, "北京站", "116.4270,39.9029", System.currentTimeMillis() + 3600_000);
        RiderRouteMapActivity map = publish(home(Phone.login("13900000071")));
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        View row = row(picker.findViewById(R.id.recyclerView), 0, 1);
        assertEquals("北京站", text(row, R.id.tv_to));
        // take it and go
        row.findViewById(R.id.btn_pickUp).performClick();
        waitUntil("passenger taken", picker::isFinishing);
        returnResult(map, picker);
        assertEquals(1, status(passenger, orderId));
        click(map, R.id.btn_arrivePassengerFrom);
        waitUntil("passenger told the car is there", () -> status(passenger, orderId) == 22 && map.findViewById(R.id.btn_arrivePassengerFrom) == null);
        passenger.ok("member-be-sure-on-car-controller", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("boarding pushed to the driver", () -> map.findViewById(R.id.btn_arrive) != null);
        click(map, R.id.btn_arrive);
        RiderProceedsActivity proceeds = next(RiderProceedsActivity.class);
        click(proceeds, R.id.btn_submit);
        waitUntil("bill sent", () -> proceeds.findViewById(R.id.vg_wait_pay).getVisibility() == View.VISIBLE);
        assertEquals(4, status(passenger, orderId));
        proceeds.finish();
        returnResult(map, proceeds);
        assertTrue("no passenger left on the route", map.isFinishing());
    }

    @Test
    public void commonRouteSelectsATraveller_takesThenCancelsTheOrder() {
        Phone passenger = Phone.login("13800000072");
        long time = inAnHour();
        String orderId = book(passenger, "北京站", "116.4270,39.9029", time);
        Phone driver = Phone.login("13900000072");
        commonRoute(driver, "上班", time);
        MainRiderActivity home = home(driver);
        row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0).performClick();
        RiderRouteMapActivity map = next(RiderRouteMapActivity.class);
        OnTheWayPassengerCommonRouteActivity picker = next(OnTheWayPassengerCommonRouteActivity.class);
        row(dayList(picker, time), 0, 1).performClick();
        waitUntil("passenger chosen", picker::isFinishing);
        returnResult(map, picker);
        click(map, R.id.btn_let_is_go);
        waitUntil("passenger taken", () -> status(passenger, orderId) == 1 && map.findViewById(R.id.tv_cancelOrder) != null);
        click(map, R.id.tv_cancelOrder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("order cancelled", () -> status(passenger, orderId) == 3);
        assertTrue("no passenger left on the route", map.isFinishing());
    }

    @Test
    public void routeCardShowsTakenOrders_dropsOneThePassengerCancelled_thenOffersTravellers() {
        Phone passenger = Phone.login("13800000073");
        String orderId = book(passenger, "北京站", "116.4270,39.9029", System.currentTimeMillis() + 3600_000);
        MainRiderActivity home = home(Phone.login("13900000073"));
        RiderRouteMapActivity map = publish(home);
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        row(picker.findViewById(R.id.recyclerView), 0, 1).findViewById(R.id.btn_pickUp).performClick();
        waitUntil("passenger taken", picker::isFinishing);
        returnResult(map, picker);
        map.onBackPressed();
        assertTrue(map.isFinishing());
        // the route card opens the map with the order already taken
        click(home, R.id.sl_pushedRoute);
        RiderRouteMapActivity again = next(RiderRouteMapActivity.class);
        waitUntil("taken order loaded", () -> again.findViewById(R.id.btn_arrivePassengerFrom) != null);
        passenger.ok("passenger-cancel-order-controller", new JSONObject().fluentPut("orderId", orderId));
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
        String orderId = book(passenger, "北京站", "116.4270,39.9029", System.currentTimeMillis() + 3600_000);
        Phone driver = Phone.login("13900000074");
        RiderRouteMapActivity map = publish(home(driver));
        OnTheWayPassengerActivity picker = next(OnTheWayPassengerActivity.class);
        row(picker.findViewById(R.id.recyclerView), 0, 1).performClick();
        waitUntil("passenger chosen", picker::isFinishing);
        returnResult(map, picker);
        Phone.login("13900000075").ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        click(map, R.id.btn_let_is_go);
        OnTheWayPassengerActivity again = next(OnTheWayPassengerActivity.class);
        assertEquals("抱歉,乘客已经被其他司机接了", ShadowToast.getTextOfLatestToast());
        click(again, R.id.titleBar_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancelRoute).performClick();
        waitUntil("route cancelled", again::isFinishing);
        assertEquals("", driver.call("driver-get-journey-line-controller", new JSONObject()).getString("result"));
        returnResult(map, again);
        assertTrue("map closed with its route", map.isFinishing());
    }

    @Test
    public void commonRouteTravellersPage_andReloadFromTheFirstPageWhenOneWasTaken() {
        long time = inAnHour();
        String[] orders = new String[12];
        for (int i = 0; i < orders.length; i++)
            orders[i] = book(Phone.login("138000001" + (10 + i)), "北京站", "116.4270,39.9029", time);
        Phone driver = Phone.login("13900000076");
        commonRoute(driver, "上班", time);
        MainRiderActivity home = home(driver);
        row(inPage(home, R.id.btn_pushRoute, R.id.recyclerView), 0, 0).performClick();
        RiderRouteMapActivity map = next(RiderRouteMapActivity.class);
        OnTheWayPassengerCommonRouteActivity picker = next(OnTheWayPassengerCommonRouteActivity.class);
        RecyclerView list = dayList(picker, time);
        row(list, 9, 1);
        assertEquals(10, rows(list));
        loadMore(list);
        waitUntil("second page", () -> rows(list) == 12);
        // another driver takes the first one; choosing it reloads the list from its first page
        Phone.login("13900000077").ok("order-taking-service", new JSONObject().fluentPut("orderId", orders[0]));
        String taken = text(row(list, 0, 1), R.id.tv_name);
        row(list, 0, 1).performClick();
        waitUntil("list reloaded", () -> rows(list) == 10 && !((SwipeRefreshLayout) ((View) list.getParent())).isRefreshing());
        assertEquals("抱歉,乘客已经被其他司机接了", ShadowToast.getTextOfLatestToast());
        loadMore(list);
        waitUntil("rest of the list", () -> rows(list) == 11);
        for (int i = 0; i < 11; i++) assertTrue(!taken.equals(text(row(list, i, 1), R.id.tv_name)));
    }

    // ------------------------------------------------------------ helpers

    /** A booked order from 天安门, willing to share, as the passenger's phone sends it. */
    private static String book(Phone passenger, String to, String toGps, long time) {
        return passenger.ok("generate-appointment-order-controller", new JSONObject().fluentPut("fromAddress", "天安门")
                .fluentPut("fromGps", TIANANMEN).fluentPut("toAddress", to).fluentPut("toGps", toGps).fluentPut("seats", "1")
                .fluentPut("carLevel", "1").fluentPut("takeSeatStatus", "0").fluentPut("appointmentTime", "" + time)).getString("orderId");
    }

    private static int status(Phone passenger, String orderId) {
        return passenger.ok("member-check-appointment-order-controller", new JSONObject().fluentPut("orderId", orderId)).getIntValue("orderStatus");
    }

    /** The driver's app from its start: the launcher brings up the driver home. */
    private static MainRiderActivity home(Phone driver) {
        loggedInAs(driver, true);
        launch(IndexActivity.class);
        return next(MainRiderActivity.class);
    }

    /** Publishes 天安门 → 国贸大厦 from the home's route page; the route map comes up. */
    private static RiderRouteMapActivity publish(MainRiderActivity home) {
        waitUntil("start at the nearest place", () -> text(home, R.id.tv_fromAddress).equals("天安门"));
        click(home, R.id.ll_to);
        answer(home, new Intent().putExtra("selectAddress", new Address("国贸大厦", "", new LatLng(39.9088, 116.4605))));
        click(home, R.id.ll_time);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        click(home, R.id.btn_pushRoute);
        return next(RiderRouteMapActivity.class);
    }

    /** Next whole minute an hour from now. */
    private static long inAnHour() {
        long t = System.currentTimeMillis() + 3600_000;
        return t - t % 60_000;
    }

    /** A common route 天安门 → 国贸大厦 saved by the driver's phone, leaving at the time of day of this moment. */
    private static void commonRoute(Phone driver, String name, long time) {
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
        int page = day.format(new Date(time)).equals(day.format(new Date())) ? 0 : 1;
        ViewPager pager = picker.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        idle();
        return ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.recyclerView);
    }

    /** Rows of a paged list, without its load-more footer. */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /** Drags the list with its last row in view, as the user asks for the next page. */
    private static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        row(list, list.getAdapter().getItemCount() - 1, 0);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        idle();
    }

    /** Answers the screen the caller just started for a result, as that screen would. */
    private static void answer(Activity caller, Intent data) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** Waits for row i of a list (followed by at least `after` rows) and returns its laid-out view. */
    private static View row(RecyclerView list, int i, int after) {
        waitUntil("row " + i, () -> {
            if (list.getAdapter().getItemCount() <= i + after) return false;
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
