/*
 * Posts a newly chosen car type and its maximum count on the default EventBus as one event object.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import com.belbevo.sc.x.app.config.Config;

import org.greenrobot.eventbus.EventBus;

/**
 * The passenger selected another car type
 */

public class CarTypeChangedEvent {
    /**
     * One of the Config.CarType values, as the constructor's annotation requires.
     */
    public int carType;
    public int maxCount;

    public CarTypeChangedEvent(@Config.CarType int carType, int maxCount) {
        this.carType = carType;
        this.maxCount = maxCount;
    }

    public static void postEvent(int carType, int maxCount) {
        EventBus.getDefault().post(new CarTypeChangedEvent(carType, maxCount));
    }
}
