/*
 * Mutable reply envelope filled by setters. The int fields default to 0 when a reply omits them,
 * and a missing code therefore reads as success.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 服务器返回的公共结构: code 0 is success (see ErrorCode), result is the JSON text of the data.
 */
public class GeneralHttpResponse {
    private int code;
    private String msg;
    private String result;
    /**
     * Zero when the reply does not include it.
     */
    private int memberId;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
