/*
 * Holds one passenger's trip and order details as a mutable bean with no logic: each getter
 * returns the stored field unchanged, and each setter overwrites it. Nothing converts units,
 * parses the GPS strings or checks status values, so those fields keep whatever text was set.
 * Primitive fields start at 0 and reference fields at null, so an unset number looks the same as a
 * real zero.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 车主等待付款界面乘客信息
 *
 */

public class R_WaitPayRider {
    /**
     * The only long field; narrowing it to int would cut off large values, so any arithmetic on it
     * should stay in long.
     */
    private long appointmentTime;//出发时间
    /**
     * distance and dmdistance are plain ints with no unit applied in this class; both read 0 when
     * unset.
     */
    private int distance;
    private int dmdistance;
    private String downwindDegree;//顺风度
    private String fromAddress;//出发地
    /**
     * The start and end positions are each one string rather than numeric fields, so any splitting
     * or parsing happens in the caller, and a null value fails at that step.
     */
    private String fromGPS;//出发地GPS
    private String headPhotoUrl;//头像
    private String nickName;//昵称
    private String orderCode;//订单编号
    /**
     * orderId is an int key and orderCode is a separate string; setting one does not update the
     * other.
     */
    private int orderId;//订单ID
    /**
     * Status fields are free strings with no enum, so a new or misspelled status passes through
     * unchecked.
     */
    private String orderStatus;//订单状态
    private String phone;//手机号
    /**
     * Reads 0 when unset, which cannot be told apart from a booking with no seats.
     */
    private int seats;//座位数
    private String sex;//性别
    private String takeSeatStatus;//上车状态
    private String toAddress;//目的地
    private String toGPS;//目的地GPS
    /**
     * Both money totals are ints; no currency unit or rounding is applied here.
     */
    private int totalmoney;//总金额
    private int totalmoneymake;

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

    public int getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(int totalmoney) {
        this.totalmoney = totalmoney;
    }

    public int getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(int totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }
}
