/*
 * Wrapper around a list of R_ServicePoint, stored and returned by reference, null after the no-arg
 * constructor.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_ServicePoint;

import java.util.List;

public class PointsInfoList {
	/**
	 * Package-private, so other classes in this package can read or replace it directly.
	 */
	List<R_ServicePoint> response;

	public PointsInfoList() {
	}

	public PointsInfoList(List<R_ServicePoint> response) {
		this.response = response;
	}

	public List<R_ServicePoint> getResponse() {
		return response;
	}

	public void setResponse(List<R_ServicePoint> response) {
		this.response = response;
	}

}
