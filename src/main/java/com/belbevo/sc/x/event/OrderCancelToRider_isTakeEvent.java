/*
 * Carries an order id in a public field. The constructor is private, so instances come only from
 * postEvent, which posts to the default EventBus.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelToRider_isTakeEvent {

    public String orderId;

    private OrderCancelToRider_isTakeEvent(String orderId) {
        this.orderId = orderId;
    }

    public static void postEvent( String orderId)
    {
        EventBus.getDefault().post(new OrderCancelToRider_isTakeEvent(orderId));
    }

}
