/*
 * Data-free event on the default EventBus; subscribers react to its type alone.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class CancelWaitRiderComeEvent {

    public static void postEvent() {
        EventBus.getDefault().post(new CancelWaitRiderComeEvent());
    }
}
