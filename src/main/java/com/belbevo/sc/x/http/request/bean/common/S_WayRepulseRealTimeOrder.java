/*
 * Request body carrying an order id and the reason for rejecting that order. Both values are fixed
 * at construction because the class has no setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_WayRepulseRealTimeOrder {

    /**
     * orderId : *** 订单id
     * rejectionOrderReason : *** 拒绝订单原因
     */

    private String rejectionOrderReason;
    private String orderId;

    public S_WayRepulseRealTimeOrder(String orderId, String rejectionOrderReason) {
        this.orderId = orderId;
        this.rejectionOrderReason = rejectionOrderReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRejectionOrderReason() {
        return rejectionOrderReason;
    }
}
