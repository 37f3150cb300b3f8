package com.belbevo.sc.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.OnTheWayPassengerActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.activity.riderRouteMap.RiderRouteMapActivity;
import com.belbevo.sc.x.db.bean.Address;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        View row = row(picker, R.id.recyclerView, 0);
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
        waitUntil("bill sent", () -> status(passenger, orderId) == 4);
        proceeds.finish();
        returnResult(map, proceeds);
        assertTrue("no passenger left on the route", map.isFinishing());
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

    /** Answers the screen the caller just started for a result, as that screen would. */
    private static void answer(Activity caller, Intent data) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** Waits for row i of a list and returns its view. */
    private static View row(Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        waitUntil("row " + i, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(i) != null && list.getAdapter().getItemCount() > i + 1;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
