/*
 * Stateless event; postEvent sends a new instance to the default EventBus.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表的缓存完毕
 */
public class CityListCacheOverEvent {
	public static void postEvent()
	{
		EventBus.getDefault().post(new CityListCacheOverEvent());
	}
}
