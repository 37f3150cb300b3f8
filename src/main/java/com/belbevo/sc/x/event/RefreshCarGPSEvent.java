/*
 * Two flags, both false by default. The one-argument constructor sets only isRefresh, so
 * isCheckCar can only be turned on through setCheckCar after construction.
 */
package com.belbevo.sc.x.event;

public class RefreshCarGPSEvent {
	private boolean isRefresh = false;
	private boolean isCheckCar = false;

	public RefreshCarGPSEvent() {

	}

	public RefreshCarGPSEvent(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public boolean isCheckCar() {
		return isCheckCar;
	}

	public void setCheckCar(boolean isCheckCar) {
		this.isCheckCar = isCheckCar;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
}
