/*
 * Holds a start flag, a tick count and an order timestamp. The no-arg constructor leaves them at
 * true, 0 and 0.
 */
package com.belbevo.sc.x.event;

public class TimerTickEvent {
	private boolean isStart = true;
	private int tickTime = 0;

	private long orderTimeStamp = 0;

	public TimerTickEvent() {
	}

	public TimerTickEvent(boolean isStart, int tickTime, long orderTimeStamp) {
		this.isStart = isStart;
		this.tickTime = tickTime;
		this.orderTimeStamp = orderTimeStamp;
	}

	public boolean isStart() {
		return isStart;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	/**
	 * The int field is widened to long here, but setTickTime still takes an int, so values above
	 * Integer.MAX_VALUE cannot be stored.
	 */
	public long getTickTime() {
		return tickTime;
	}

	public void setTickTime(int tickTime) {
		this.tickTime = tickTime;
	}

	public long getOrderTimeStamp() {
		return orderTimeStamp;
	}

	public void setOrderTimeStamp(long orderTimeStamp) {
		this.orderTimeStamp = orderTimeStamp;
	}
}
