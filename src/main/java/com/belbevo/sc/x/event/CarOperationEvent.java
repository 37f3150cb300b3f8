/*
 * Mutable outcome record holding a success flag, an end flag, a message and a method string. Both
 * flags start false, so the no-arg constructor gives an unsuccessful, unfinished result until
 * setters change it.
 */
package com.belbevo.sc.x.event;

public class CarOperationEvent {
	private boolean isOperationSuccess = false;
	private boolean isEnd = false;
	private String msg;
	private String method;

	public CarOperationEvent() {
	}

	/**
	 * Argument order is success, msg, method, then isEnd, so the two strings sit together and
	 * swapping them still compiles.
	 */
	public CarOperationEvent(boolean isOperationSuccess, String msg,String method , boolean isEnd) {
		this.isOperationSuccess = isOperationSuccess;
		this.msg = msg;
		this.method = method;
		this.isEnd = isEnd;
	}

	public boolean isOperationSuccess() {
		return isOperationSuccess;
	}

	public void setOperationSuccess(boolean operationIsSuccess) {
		this.isOperationSuccess = operationIsSuccess;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
