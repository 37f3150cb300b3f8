/*
 * Wraps a single long time value with a getter and setter.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 抢单截止时间(秒)
 */
public class R_Time {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
