/*
 * Posts a field-less SecondRQCodeEvent on the default EventBus; the package-private constructor
 * leaves postEvent as the way to create one from outside the package.
 */
package com.belbevo.sc.x.activity.riderViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class SecondRQCodeEvent {
	SecondRQCodeEvent() {}

	public static void postEvent() {
		EventBus.getDefault().post(new SecondRQCodeEvent());
	}
}
