/*
 * Holds one scheduled order: start and end addresses with coordinate text, an order id, an int
 * status and an appointment time, each behind a getter and setter. The fields have package-private
 * access, so other classes in this package can read and write them directly, bypassing the
 * accessors.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_Delayed {
    String fromAddress;
    String fromGps;
    /**
     * orderId is a long here, while some other order holders in this package use int; narrowing a
     * long to int silently truncates values above Integer.MAX_VALUE.
     */
    long orderId;
    String toAddress;
    String toGps;
    int orderStatus;
    /**
     * A long that fits millisecond timestamps; it is 0 until set.
     */
    long appointmentTime;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }



    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromGps() {
        return fromGps;
    }

    public void setFromGps(String fromGps) {
        this.fromGps = fromGps;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToGps() {
        return toGps;
    }

    public void setToGps(String toGps) {
        this.toGps = toGps;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


}
