/*
 * Mutable wrapper around one list of R_CarInfo, stored and returned by reference and null until
 * set.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_CarInfo;

import java.util.List;

public class CarsList {
	private List<R_CarInfo> response;

	public CarsList() {
	}

	public CarsList(List<R_CarInfo> response) {
		this.response = response;
	}

	public List<R_CarInfo> getResponse() {
		return response;
	}

	public void setResponse(List<R_CarInfo> response) {
		this.response = response;
	}
}
