/*
 * Request body pairing an order id with the moment this object was constructed, taken as epoch
 * milliseconds and returned as decimal text by getTime.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * [功能说明]: 接单成功上传时间
 */

public class S_TakeOrderTimer {

    private String orderId;
    private long time;

    public S_TakeOrderTimer(String orderId) {
        this.orderId = orderId;
        this.time = System.currentTimeMillis();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time + "";
    }
}
