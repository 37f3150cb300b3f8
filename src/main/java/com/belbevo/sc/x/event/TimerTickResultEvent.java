/*
 * Reports whether a countdown finished and how much tick time remains. The defaults are false and
 * 0, and the two values are set independently.
 */
package com.belbevo.sc.x.event;

public class TimerTickResultEvent {
	private boolean isFinished = false;
	private long tickTimeRemain = 0;

	public TimerTickResultEvent() {
	}

	public TimerTickResultEvent(boolean isFinished, long tickTimeRemain) {
		this.isFinished = isFinished;
		this.tickTimeRemain = tickTimeRemain;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean finished) {
		isFinished = finished;
	}

	public long getTickTimeRemain() {
		return tickTimeRemain;
	}

	public void setTickTimeRemain(long tickTimeRemain) {
		this.tickTimeRemain = tickTimeRemain;
	}
}
