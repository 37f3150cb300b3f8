/*
 * Posts a maximum count on the default EventBus; the private constructor means postEvent is the
 * only way to build the event.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class SelectSeatCountEvent {
    /**
     * 最大乘车人数
     */
    public final int maxCount;

    private SelectSeatCountEvent(int maxCount) {
        this.maxCount = maxCount;
    }

    public static void postEvent(int maxCount) {
        EventBus.getDefault().post(new SelectSeatCountEvent(maxCount));
    }
}
