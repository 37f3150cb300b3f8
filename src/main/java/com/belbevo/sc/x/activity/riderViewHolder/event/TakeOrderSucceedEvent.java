/*
 * Posts a new, field-less TakeOrderSucceedEvent to every subscriber on the default EventBus.
 */
package com.belbevo.sc.x.activity.riderViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class TakeOrderSucceedEvent {
	public static void postEvent() {
		EventBus.getDefault().post(new TakeOrderSucceedEvent());
	}
}
