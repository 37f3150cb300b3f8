/*
 * Posts an order id in a final field on the default EventBus, so subscribers receive the order
 * that the event concerns.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class RiderArrivalPassengerEvent {
    public final String orderId;
    public RiderArrivalPassengerEvent(String orderId) {
        this.orderId = orderId;
    }

    public static void postEvent(String orderId){
        EventBus.getDefault().post(new RiderArrivalPassengerEvent(orderId));
    }
}
