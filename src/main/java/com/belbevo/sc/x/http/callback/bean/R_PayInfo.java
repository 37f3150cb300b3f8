/*
 * Holds an order id, an integer amount and two strings for a payment, with getters and setters
 * only.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_PayInfo {
    /**
     * orderId and payMoney start at -1 rather than 0, so an unset value (-1) can be told apart
     * from one explicitly set to 0. payMoney is an int and cannot hold a fraction such as 12.5.
     */
    private int orderId=-1;
    private int payMoney=-1;
    private String bankType;
    private String payData;

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
