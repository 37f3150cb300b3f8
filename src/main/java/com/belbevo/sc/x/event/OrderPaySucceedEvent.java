package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class OrderPaySucceedEvent {
	/**
	 * Posts a new, data-free instance on the default EventBus.
	 */
	public static void postEvent() {
		EventBus.getDefault().post(new OrderPaySucceedEvent());
	}
}
