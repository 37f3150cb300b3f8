/*
 * Pairs an R_ServicePointR with a trigger type string. Both fields are mutable and null after the
 * no-arg constructor.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_ServicePointR;

/**
 * 传递服务点被触发的事件
 */
public class ServicePointTriggerEvent {
	private R_ServicePointR servicePoint;
	/**
	 * Free-form text with no fixed set of values here, so sender and receiver must agree on the
	 * strings they use.
	 */
	private String triggerType;

	public ServicePointTriggerEvent() {
	}

	public ServicePointTriggerEvent(R_ServicePointR servicePoint, String triggerType) {
		this.servicePoint = servicePoint;
		this.triggerType = triggerType;
	}

	public R_ServicePointR getServicePoint() {
		return servicePoint;
	}

	public void setServicePoint(R_ServicePointR servicePoint) {
		this.servicePoint = servicePoint;
	}

	public String getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}
}
