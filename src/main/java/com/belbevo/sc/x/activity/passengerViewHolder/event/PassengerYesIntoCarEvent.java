/*
 * Wraps an R_RiderCheckedPassengerUpCar object in a final field and posts it on the default
 * EventBus; the private constructor leaves postEvent as the only way to create the event.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import com.belbevo.sc.x.http.callback.bean.R_RiderCheckedPassengerUpCar;

import org.greenrobot.eventbus.EventBus;

/**
 * 告诉乘客：某个乘客已上车
 */
public class PassengerYesIntoCarEvent {
    public final R_RiderCheckedPassengerUpCar data;
    private PassengerYesIntoCarEvent(R_RiderCheckedPassengerUpCar data){
        this.data = data;
    }
    public static void postEvent(R_RiderCheckedPassengerUpCar data){
        EventBus.getDefault().post(new PassengerYesIntoCarEvent(data));
    }
}
