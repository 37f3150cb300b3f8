/*
 * Posts share and wait flags, a car type and a passenger count together as one event on the
 * default EventBus.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import com.belbevo.sc.x.app.config.Config;

import org.greenrobot.eventbus.EventBus;

public class CallCarEvent {
    public boolean isShare;
    public boolean isWait;
    public int carType;
    public int passengerCount;

    /**
     * Package-private, so code outside this package can create the event only through postEvent.
     */
    CallCarEvent(boolean isShare, boolean isWait, int carType, int passengerCount) {
        this.isShare = isShare;
        this.isWait = isWait;
        this.carType = carType;
        this.passengerCount = passengerCount;
    }

    /**
     * carType should be one of the Config.CarType constants.
     */
    public static void postEvent(boolean isShare, boolean isWait, @Config.CarType int carType, int passengerCount) {
        CallCarEvent event = new CallCarEvent(isShare, isWait, carType, passengerCount);
        EventBus.getDefault().post(event);
    }
}
