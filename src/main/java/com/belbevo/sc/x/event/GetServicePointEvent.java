/*
 * Carries one refresh flag, false by default, set through the constructor or setRefresh.
 */
package com.belbevo.sc.x.event;

public class GetServicePointEvent
{
	private boolean isRefresh = false;

	public GetServicePointEvent() {
	}

	public GetServicePointEvent( boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
}
