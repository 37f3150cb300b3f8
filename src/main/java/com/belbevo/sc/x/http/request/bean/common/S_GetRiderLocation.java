/*
 * Carries the driver id and order id for a driver-location query. Both are fixed at construction
 * and exposed only through getters.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 查询司机位置
 */
public class S_GetRiderLocation {
    private String driverId;
    private String orderId;

    public S_GetRiderLocation(String driverId, String orderId) {
        this.driverId = driverId;
        this.orderId = orderId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getOrderId() {
        return orderId;
    }
}
