/*
 * Holds the two identifiers returned after an order is placed, the order id and the order code,
 * each a plain string with a getter and setter.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 下单返回
 */
public class R_OrderIdCode {
    private String orderId;
    private String orderCode;//订单号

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
}
