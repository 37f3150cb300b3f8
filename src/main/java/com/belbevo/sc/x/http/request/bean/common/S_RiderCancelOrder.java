/*
 * Carries the order id and the reason for a driver cancelling an order, both set once in the
 * constructor and read through getters.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 司机取消订单
 */
public class S_RiderCancelOrder {
    private String orderId;
    private String cancelReason;

    public S_RiderCancelOrder(String orderId, String cancelReason) {
        this.orderId = orderId;
        this.cancelReason = cancelReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCancelReason() {
        return cancelReason;
    }
}
