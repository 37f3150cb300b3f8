/*
 * Carries an order id and a scanned code for confirming boarding, both fixed at construction.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 扫码确认上车
 */
public class S_RQCode {
    private String orderId;
    private String code;

    public S_RQCode(String orderId, String code) {
        this.orderId = orderId;
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCode() {
        return code;
    }
}
