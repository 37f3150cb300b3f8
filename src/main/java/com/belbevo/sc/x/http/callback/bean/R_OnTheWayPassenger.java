/*
 * Holds one passenger's order details as mutable fields, with a matching getter and setter for
 * each field and no logic between them. The fields mirror those of R_NoPayOrder, except that there
 * is no orderType and the two amount fields are strings rather than doubles. headPhotoUrl starts
 * as the empty string, so an instance whose setter was never called returns "" rather than null.
 * Every other reference field starts as null, and the numeric fields start at 0.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_OnTheWayPassenger {
    private String downwindDegree;
    /**
     * A primitive long, so an unset appointment time reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private long appointmentTime;
    private int distance;
    private int dmdistance;
    private String fromAddress;
    private String fromGPS;
    /**
     * The empty-string default applies only at construction; setHeadPhotoUrl(null) stores null,
     * and the getter then returns null.
     */
    private String headPhotoUrl = "";
    private String nickName;
    private String orderCode;
    /**
     * A primitive int, so an unset id reads as 0, exactly like an id explicitly set to 0.
     */
    private int orderId;
    private String orderStatus;
    private String phone;
    private int seats;
    private String sex;
    private String takeSeatStatus;
    private String toAddress;
    private String toGPS;
    /**
     * Amounts are kept as text with no parsing, rounding or number check, so a value like "12.50"
     * comes back unchanged; turning it into a number is left to the reader.
     */
    private String totalmoney;
    private String totalmoneymake;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDmdistance() {
        return dmdistance;
    }

    public void setDmdistance(int dmdistance) {
        this.dmdistance = dmdistance;
    }

    public String getDownwindDegree() {
        return downwindDegree;
    }

    public void setDownwindDegree(String downwindDegree) {
        this.downwindDegree = downwindDegree;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromGPS() {
        return fromGPS;
    }

    public void setFromGPS(String fromGPS) {
        this.fromGPS = fromGPS;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTakeSeatStatus() {
        return takeSeatStatus;
    }

    public void setTakeSeatStatus(String takeSeatStatus) {
        this.takeSeatStatus = takeSeatStatus;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToGPS() {
        return toGPS;
    }

    public void setToGPS(String toGPS) {
        this.toGPS = toGPS;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(String totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }
}
