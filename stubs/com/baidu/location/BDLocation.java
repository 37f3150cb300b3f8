// Stand-in for the Baidu Location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
