/*
 * Holds an order id, a cancel reason and the passenger's position as one GPS string built from a
 * Baidu map LatLng.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.baidu.mapapi.model.LatLng;

/**
 * 乘客取消订单(司机接单前)
 */
public class S_PassengerCancelOrder {
    private String orderId;
    private String cancelReason;
    private String gps;//取消时乘客位置 "longitude,latitude"

    public S_PassengerCancelOrder(String orderId, String cancelReason, LatLng latLng) {
        this.orderId = orderId;
        this.cancelReason = cancelReason;
        // A null LatLng leaves gps null. Otherwise longitude comes first, so latitude 30.5 and
        // longitude 114.3 give "114.3,30.5".
        if (latLng != null) {
            this.gps = latLng.longitude + "," + latLng.latitude;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getGps() {
        return gps;
    }
}
