/*
 * Carries one R_Push_PassengerOrderData in a final field. Its static helper is named post rather
 * than postEvent, and it sends a new instance to the default EventBus.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_Push_PassengerOrderData;

import org.greenrobot.eventbus.EventBus;

public class PushPassengerOrderDataEvent {

    public final R_Push_PassengerOrderData orderData;

    public PushPassengerOrderDataEvent(R_Push_PassengerOrderData orderData) {
        this.orderData = orderData;
    }

    public static void post( R_Push_PassengerOrderData data)
    {
        EventBus.getDefault().post(new PushPassengerOrderDataEvent(data));
    }
}
