/*
 * Mutable holder pairing a method string with one R_OrderInfo, both null after the no-arg
 * constructor.
 */
package com.belbevo.sc.x.event;

import com.alibaba.fastjson.JSON;
import com.belbevo.sc.x.http.callback.bean.R_OrderInfo;

public class OrderInfoEvent {
	private String method;
	private R_OrderInfo ROrderInfo;

	public OrderInfoEvent() {
	}

	public OrderInfoEvent(String method, R_OrderInfo ROrderInfo) {
		this.method = method;
		this.ROrderInfo = ROrderInfo;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public R_OrderInfo getROrderInfo() {
		return ROrderInfo;
	}

	public void setROrderInfo(R_OrderInfo ROrderInfo) {
		this.ROrderInfo = ROrderInfo;
	}

	/**
	 * Serializes the whole event, including the nested order info, to a JSON string with fastjson,
	 * so logging it prints every field it reaches.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
