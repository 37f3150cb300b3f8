/*
 * Position of one nearby car; the coordinates are primitive doubles, so a missing one reads as
 * 0.0, not null.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 附近车辆的位置
 */
public class R_CarInfo {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
