/*
 * Holds the summary of one trip: type, nickname, status, car level, start and end address, end
 * time and order id. Each field is reached only through its getter and setter, and none is
 * validated. Unset text fields read null and unset numbers read 0.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_LastJourney {
    private String orderType;
    private String nickName;
    /**
     * orderStatus is a String here, whereas some other order holders keep it as an int, so
     * comparisons across them need conversion.
     */
    private String orderStatus;
    private String carLevel;
    private String fromAddress;
    /**
     * A long, so it can hold epoch-millisecond values; it is 0 until set.
     */
    private long orderEndTime;
    /**
     * A long id, matching the scheduled-order holder but not the int ids used elsewhere in this
     * package.
     */
    private long orderId;
    private String toAddress;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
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
}
