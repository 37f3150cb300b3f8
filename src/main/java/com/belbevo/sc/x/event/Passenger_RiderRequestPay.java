/*
 * Carries one R_PassengerPayInfo. postEvent wraps the given data in a new instance and posts it to
 * the default EventBus.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_PassengerPayInfo;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class Passenger_RiderRequestPay {
    /**
     * Final, so it is set once by the constructor and cannot be reassigned.
     */
    public final R_PassengerPayInfo data;

    public Passenger_RiderRequestPay(R_PassengerPayInfo data) {
        this.data = data;
    }

    public static void postEvent(@NotNull R_PassengerPayInfo data){
        EventBus.getDefault().post(new Passenger_RiderRequestPay(data));
    }
}
