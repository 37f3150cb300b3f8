/*
 * postEvent copies lastTime into a new event and marks it over when that value is zero or less.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class TimerTellTimeEvent {

	public boolean isOver;

	public long lastTime;

	public static void postEvent(long lastTime){
		TimerTellTimeEvent event = new TimerTellTimeEvent();
		event.lastTime = lastTime;
		// For example, 0 or -3 sets isOver to true, while 1 leaves it false.
		if(lastTime <= 0){
			event.isOver = true;
		}
		EventBus.getDefault().post(event);
	}

}
