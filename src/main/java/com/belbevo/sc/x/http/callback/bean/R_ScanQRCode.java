/*
 * Holds the result of confirming boarding by scan: the order id, an integer fee and the total
 * amount as text.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 乘客确认上车返回
 */
public class R_ScanQRCode {
    private String orderId;
    private int fee;
    /**
     * Spelled totalmoney, the same as in R_RiderCheckedPassengerUpCar.
     */
    private String totalmoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }
}
