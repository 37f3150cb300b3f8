/*
 * Describes an order offered to drivers: the order id and code, the start and end points as
 * address plus GPS text, the appointment time and two prices. It is a getter/setter holder with no
 * parsing or checks.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 推送给司机的实时订单
 */
public class R_Push_PassengerOrderData {
    private String orderId;
    private String orderCode;
    private String fromAddress;
    private String fromGps;
    private String toAddress;
    private String toGps;
    /**
     * Stored as a raw long, and this class gives no value a special meaning.
     */
    private long appointmentTime;
    /**
     * Both prices are strings, so any arithmetic or comparison needs parsing first. A null or
     * non-numeric value has to be handled wherever that parsing happens.
     */
    private String totalMoney;//不拼车价格
    private String totalMoneyMake;//拼车价格

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalMoneyMake() {
        return totalMoneyMake;
    }

    public void setTotalMoneyMake(String totalMoneyMake) {
        this.totalMoneyMake = totalMoneyMake;
    }
}
