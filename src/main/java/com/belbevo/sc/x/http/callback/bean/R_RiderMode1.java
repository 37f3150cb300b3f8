/*
 * Holds a driver's order-taking preferences: a start time, an end time and a destination. The
 * times are plain strings, so their format is whatever the producer sends, and nothing here parses
 * or validates them.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 司机接单模式
 */
public class R_RiderMode1 {
    private String startOrderTime;
    private String endOrderTime;
    private String destination;

    public String getStartOrderTime() {
        return startOrderTime;
    }

    public void setStartOrderTime(String startOrderTime) {
        this.startOrderTime = startOrderTime;
    }

    public String getEndOrderTime() {
        return endOrderTime;
    }

    public void setEndOrderTime(String endOrderTime) {
        this.endOrderTime = endOrderTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
