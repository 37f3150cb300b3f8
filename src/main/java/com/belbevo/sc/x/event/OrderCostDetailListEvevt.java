/*
 * Mutable wrapper around a list of R_CostDetailItem. The reference is stored and returned as
 * given, and it stays null after the no-arg constructor until setResponse is called.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_CostDetailItem;

import java.util.List;

public class OrderCostDetailListEvevt {
	private List<R_CostDetailItem> response;

	public OrderCostDetailListEvevt() {
	}

	public OrderCostDetailListEvevt(List<R_CostDetailItem> response) {
		this.response = response;
	}

	public List<R_CostDetailItem> getResponse() {
		return response;
	}

	public void setResponse(List<R_CostDetailItem> response) {
		this.response = response;
	}
}
