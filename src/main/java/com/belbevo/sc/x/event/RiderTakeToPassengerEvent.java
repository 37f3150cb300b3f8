/*
 * Carries one R_PushTakeOrderToPassenger in a final public field. The constructor is private, so
 * instances are made only by postEvent, which posts them to the default EventBus.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_PushTakeOrderToPassenger;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class RiderTakeToPassengerEvent {

    public final R_PushTakeOrderToPassenger r_pushTakeOrderToPassenger;

    private RiderTakeToPassengerEvent( R_PushTakeOrderToPassenger r_pushTakeOrderToPassenger) {
        this.r_pushTakeOrderToPassenger = r_pushTakeOrderToPassenger;
    }

    public static void postEvent(@Nullable R_PushTakeOrderToPassenger r_pushTakeOrderToPassenger )
    {
        EventBus.getDefault().post(new RiderTakeToPassengerEvent(r_pushTakeOrderToPassenger));
    }
}
