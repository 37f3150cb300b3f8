/*
 * Holds an order id and the cancel reason text, both stored by the constructor exactly as given.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 乘客取消原因
 */
public class S_PassengerCancelCause {
    private String orderId;
    /**
     * The caller does the joining, so two reasons A and B become "A&B".
     */
    private String cancelReason;//多个原因以&分隔

    public S_PassengerCancelCause(String orderId, String cancelReason) {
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
