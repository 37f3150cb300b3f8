/*
 * Stateless event; postEvent sends a new instance to the default EventBus.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelToRider_unTakeEvent {

    public static void postEvent()
    {
        EventBus.getDefault().post(new OrderCancelToRider_unTakeEvent());
    }
}
