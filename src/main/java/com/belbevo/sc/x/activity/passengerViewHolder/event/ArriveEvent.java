/*
 * Carries no data; subscribers on the default EventBus react to its type alone.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class ArriveEvent {

    public static void postEvent(){
        EventBus.getDefault().post(new ArriveEvent());
    }
}
