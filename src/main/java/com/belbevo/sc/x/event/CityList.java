/*
 * Wrapper around a list of R_AvailableCity, stored and returned by reference, null after the
 * no-arg constructor.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_AvailableCity;

import java.util.List;

public class CityList {
	/**
	 * Package-private, so other classes in this package can read or replace it directly.
	 */
	List<R_AvailableCity> response;

	public CityList() {
	}

	public CityList(List<R_AvailableCity> response) {
		this.response = response;
	}

	public List<R_AvailableCity> getResponse() {
		return response;
	}

	public void setResponse(List<R_AvailableCity> response) {
		this.response = response;
	}
}
