/*
 * Mutable holder pairing a method string with one R_CarInfo, both null after the no-arg
 * constructor.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_CarInfo;

/**
 * 车辆详细信息的事件
 */
public class CarInfoEvent {
	private String method;
	/**
	 * Read and written only through getCarInfo and setCarInfo, whose names differ from this field.
	 */
	private R_CarInfo RCarInfoNDB;

	public CarInfoEvent() {
	}

	public CarInfoEvent(String method, R_CarInfo RCarInfoNDB) {
		this.method = method;
		this.RCarInfoNDB = RCarInfoNDB;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public R_CarInfo getCarInfo() {
		return RCarInfoNDB;
	}

	public void setCarInfo(R_CarInfo RCarInfoNDB) {
		this.RCarInfoNDB = RCarInfoNDB;
	}
}
