/*
 * Bundles a wait flag, car type, passenger count and an optional callback into one event and posts
 * it on the default EventBus, so one subscriber receives all of these inputs together.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import android.support.annotation.Nullable;

import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.utils.Callback;

import org.greenrobot.eventbus.EventBus;

public class CalculatePriceEvent {
    public boolean isWait;
    public int carType;
    public int passengerCount;
    /**
     * May be null, so subscribers must check it before calling back.
     */
    public Callback callback;

    public CalculatePriceEvent(boolean isWait, int carType, int passengerCount, @Nullable Callback callback) {
        this.isWait = isWait;
        this.carType = carType;
        this.passengerCount = passengerCount;
        this.callback = callback;
    }

    public static void postEvent(boolean isWait, @Config.CarType int carType, int passengerCount, @Nullable Callback callback) {
        EventBus.getDefault().post(new CalculatePriceEvent(isWait, carType, passengerCount, callback));
    }
}
