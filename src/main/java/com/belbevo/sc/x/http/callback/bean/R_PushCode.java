/*
 * Pairs an int code with a String payload; the payload is kept as raw text and is not parsed here.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_PushCode {
    private int pushCode;
    private String obj;

    public int getPushCode() {
        return pushCode;
    }

    public void setPushCode(int pushCode) {
        this.pushCode = pushCode;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
