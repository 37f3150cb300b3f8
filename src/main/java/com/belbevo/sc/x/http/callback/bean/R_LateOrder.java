/*
 * Holds one scheduled order's summary: a fee, two float money values, addresses with coordinate
 * text, an order id, status, type and an appointment time. Every value passes through a plain
 * getter and setter. No arithmetic links the fee to the money fields, so a caller must keep them
 * consistent.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_LateOrder {
    private int fee;
    /**
     * A float here, unlike the String totalmoneymake in the current-order holder, so mapping
     * between the two classes needs conversion.
     */
    private float totalmoneymake;
    private String fromAddress;
    private String fromGps;
    private String toAddress;
    private String toGps;
    /**
     * An int id; it is 0 until set.
     */
    private int orderId;
    /**
     * A float stores about seven significant digits, and a value like 0.1 is only approximated, so
     * summing many amounts can drift.
     */
    private float totalmoney;
    /**
     * The status is kept as text here, not as an int.
     */
    private String orderStatus;
    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public float getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(float totalmoney) {
        this.totalmoney = totalmoney;
    }

    public float getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(float totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }

    /**
     * Declared mid-class, which has no effect on behaviour; it is a long, holds millisecond
     * timestamps and is 0 until set.
     */
    private long appointmentTime;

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

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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


}
