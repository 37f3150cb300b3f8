/*
 * Holds the order id and the total amount returned when a passenger is confirmed on board.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 乘客上车确认
 */
public class R_RiderCheckedPassengerUpCar {
    /**
     * A long here, while most other beans carry orderId as a String.
     */
    private long orderId;
    private String totalmoney;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }
}
