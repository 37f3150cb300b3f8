/*
 * Request body holding one position as a single "longitude,latitude" string built from a map
 * coordinate, with longitude first.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.baidu.mapapi.model.LatLng;

public class S_UserPoint  {

    private String GPS;

    public S_UserPoint(LatLng latLng) {
        this.GPS = latLng.longitude + "," + latLng.latitude;
    }

    public String getGPS() {
        return GPS;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }
}
