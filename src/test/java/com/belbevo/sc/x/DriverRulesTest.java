/*
 * Checks how the driver's order screens react to events that do not come from the driver: the
 * offer timing out, another driver taking the order, the passenger cancelling before or after the
 * driver took it, and the backend being down when the fare is submitted. Each test builds its
 * state through the chained DriverSteps helpers (readyScreen, callCar, offer, onTheWay,
 * atTheDestination), then triggers the event from another phone or the backend and waits for the
 * screen to react.
 */
package com.belbevo.sc.x;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.RiderGrabOrderActivity;
import com.belbevo.sc.x.activity.RiderMapActivity;
import com.belbevo.sc.x.activity.RiderProceedsActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the driver's real-time jobs rest on: the offer countdown, orders taken or cancelled by others, a failed fare submission. */
public class DriverRulesTest extends DriverSteps {

    /**
     * The offer intent is taken without launching it, so the deadline stored before launch is what
     * the offer screen finds when it starts.
     */
    @Test
    public void offerCountdownRunningOutTakesTheOrder() {
        readyScreen();
        callCar();
        Intent grabIntent = started(RiderGrabOrderActivity.class);
        // the 30 s the backend gives have passed but for one
        LocalDataManager.getInstance().setCanCancelRealTimeOrderMillis(System.currentTimeMillis() + 1000);
        // With under a second left the countdown runs out and the order is taken, opening the map;
        // the passenger's backend call then reports orderStatus 1.
        launch(RiderGrabOrderActivity.class, grabIntent);
        next(RiderMapActivity.class);
        assertEquals(1, passenger.ok("withdraw-from-reentry-app-controller", new JSONObject()).getIntValue("orderStatus"));
    }

    @Test
    public void offerTakenByAnotherDriverIsDropped() {
        // Another driver on duty takes the order first; grabbing it afterwards is refused, the
        // offer screen returns to the listening label and a toast says the order went to another
        // driver.
        RiderGrabOrderActivity grab = offer();
        otherDriverOnDuty("13900000022").ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        click(grab, R.id.iv_rob);
        waitUntil("refused", () -> text(grab, R.id.tv_countDown).equals("听单中"));
        assertEquals("抱歉,此单已被其他司机接走了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passengerCancellingBeforeTheDriverTookItEndsTheOffer() {
        RiderGrabOrderActivity grab = offer();
        // The passenger cancels while the offer is still open; the cancel push alone returns the
        // offer screen to listening and shows a toast.
        passenger.ok("passenger-cancel-route-controller", new JSONObject().fluentPut("orderId", orderId));
        waitUntil("cancel pushed (20007)", () -> text(grab, R.id.tv_countDown).equals("听单中"));
        assertEquals("订单已被用户取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passengerCancellingAfterTheDriverTookItClosesTheMap() {
        RiderMapActivity map = onTheWay();
        // After the driver took the order, the passenger's cancel brings up a dialog; dismissing
        // it finishes the map and leaves the stored order in phase 5.
        passenger.ok("passenger-cancel-order-controller", new JSONObject().fluentPut("orderId", orderId));
        Dialog told = dialogWith(android.R.id.message);
        assertEquals("订单已被取消", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.cancel();
        idle();
        assertTrue(map.isFinishing());
        assertEquals(5, OrderManager.INSTANCE.getRiderRealOrder().getOrderPhase());
    }

    @Test
    public void failedFareSubmissionCanBeRetried() throws Exception {
        RiderProceedsActivity proceeds = atTheDestination();
        // The port is kept so the backend restarts where the app expects it; the finally block
        // restarts it even when the wait fails, so later tests still reach it.
        int port = server.Backend.port();
        server.Backend.stop();
        try {
            click(proceeds, R.id.btn_submit);
            // A failed submission re-enables the submit button, and the retry once the backend is
            // back shows the waiting-for-payment view.
            waitUntil("submit again possible", () -> proceeds.findViewById(R.id.btn_submit).isEnabled());
        } finally {
            server.Backend.start(port);
        }
        click(proceeds, R.id.btn_submit);
        waitUntil("waiting for pay", () -> proceeds.findViewById(R.id.vg_wait_pay).getVisibility() == View.VISIBLE);
    }
}
