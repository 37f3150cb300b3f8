/*
 * Mutable carrier of a failed request's method, code and message, filled through setters; code
 * stays 0 until it is set.
 */
package com.belbevo.sc.x.event;

/**
 * 请求失败: the request URL, the ErrorCode value and the message.
 */
public class HttpErrorEvent {
    private String method;
    private int code;
    private String msg;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Text for logs; a null field prints as null.
        return "HttpErrorEvent{method='" + method + "', code=" + code + ", msg='" + msg + "'}";
    }
}
