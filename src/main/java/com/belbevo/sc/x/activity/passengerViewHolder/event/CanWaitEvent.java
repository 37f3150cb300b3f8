/*
 * Posts one can-wait flag on the default EventBus, setting the field after using the implicit
 * constructor.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class CanWaitEvent {
    public boolean isCanWait;

    public static void postEvent(boolean canWait){
        CanWaitEvent event = new CanWaitEvent();
        event.isCanWait = canWait;
        EventBus.getDefault().post(event);
    }
}
