/*
 * Carries a taken order together with the passenger's profile: identifiers, name and phone, car
 * level, avatar and signature, the extra fee, the pickup and drop-off points as address plus GPS
 * text, and the appointment time. It is a plain getter/setter holder with no validation, so each
 * field is exactly what was last set.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 司机接单后的订单信息(乘客信息)
 */
public class R_OrderInfo {
    private String orderId;
    private String orderCode;
    private String name;
    private String phone;
    /**
     * Kept as an int here, while R_PushTakeOrderToPassenger stores carLevel as a String, so a
     * value moved between the two needs a conversion.
     */
    private int carLevel;
    private String headPhotoUrl;
    private String signature;
    private int fee;//感谢费
    private String fromAddress;
    /**
     * The location is kept as free text beside its readable address, and this class neither parses
     * nor checks the coordinate format.
     */
    private String fromGps;
    private String toAddress;
    private String toGps;
    /**
     * Callers must test for 0 before treating the value as a moment in time, because 0 would
     * otherwise read as the epoch.
     */
    private long appointmentTime;//预约时间戳, 0 实时单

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(int carLevel) {
        this.carLevel = carLevel;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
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
}
