/*
 * Collects one driver location report: driver, car and order identifiers, latitude and longitude,
 * an address, an upload time, and the city and area. There is no constructor that takes arguments,
 * so every field starts null and is filled through its setter.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 上传司机位置
 */
public class S_UpRiderLocation {
    private String driverId;
    private String carId;
    private String orderId;
    private String orderCode;
    /**
     * Latitude and longitude are Strings, so the caller decides how the numbers are formatted.
     * They are also separate fields rather than one combined GPS string.
     */
    private String lat;
    private String lng;
    private String address;
    /**
     * The upload time is text as well, and this class neither generates nor checks it.
     */
    private String uploadTime;
    private String operateCity;
    private String operateArea;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getOperateCity() {
        return operateCity;
    }

    public void setOperateCity(String operateCity) {
        this.operateCity = operateCity;
    }

    public String getOperateArea() {
        return operateArea;
    }

    public void setOperateArea(String operateArea) {
        this.operateArea = operateArea;
    }
}
