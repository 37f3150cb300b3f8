/*
 * Holds one order record as plain mutable fields, with one getter and one setter for each field
 * and no validation, conversion or other logic, so each getter returns exactly the last value
 * passed to its setter. Fields that are never set keep Java defaults: null for the strings, 0 for
 * appointmentTime, distance, dmdistance, orderId and seats, and 0.0 for the two double amounts.
 * Nothing in the class ties fields together, so any agreement between orderId and orderCode, or
 * between totalmoney and totalmoneymake, depends on whoever fills the object. The class does not
 * override equals or hashCode, so instances compare by reference.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_NoPayOrder {
    private String downwindDegree;
    /**
     * A primitive long, so a time that was never set reads as 0 rather than null; R_OnTheWayRider
     * holds the same value as a boxed Long and returns null in that case instead.
     */
    private long appointmentTime;
    private int distance;
    private int dmdistance;
    private String fromAddress;
    /**
     * Coordinates are kept as one opaque string and are never parsed here, so the format is
     * whatever the caller stored; the same applies to toGPS.
     */
    private String fromGPS;
    private String headPhotoUrl;
    private String nickName;
    private String orderCode;
    /**
     * orderId is an int here, while R_OrderId and R_PassengerPayInfo keep their order ids as
     * strings, so moving an id between these classes needs an explicit conversion.
     */
    private int orderId;
    private String orderStatus;
    private String phone;
    private int seats;
    private String sex;
    /**
     * Stored as a String, whereas R_PriceDetails keeps a takeSeatStatus as an int, so copying one
     * into the other needs parsing.
     */
    private String takeSeatStatus;
    private String toAddress;
    private String toGPS;
    private String orderType;


    /**
     * Both amounts are doubles here, but R_OnTheWayPassenger keeps its fields of the same names as
     * strings, so values cannot be assigned between the two classes without conversion.
     */
    private double totalmoney;
    private double totalmoneymake;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setDmdistance(int dmdistance) {
        this.dmdistance = dmdistance;
    }

    public int getDmdistance() {
        return dmdistance;
    }

    public void setDownwindDegree(String downwindDegree) {
        this.downwindDegree = downwindDegree;
    }

    public String getDownwindDegree() {
        return downwindDegree;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromGPS(String fromGPS) {
        this.fromGPS = fromGPS;
    }

    public String getFromGPS() {
        return fromGPS;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getSeats() {
        return seats;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setTakeSeatStatus(String takeSeatStatus) {
        this.takeSeatStatus = takeSeatStatus;
    }

    public String getTakeSeatStatus() {
        return takeSeatStatus;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToGPS(String toGPS) {
        this.toGPS = toGPS;
    }

    public String getToGPS() {
        return toGPS;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }

    public double getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(double totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }
}
