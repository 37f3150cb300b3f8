// Stand-in for the Baidu Location SDK's LocationClientOption.
package com.baidu.location;

/**
 * Only scanSpan is used here; the Baidu SDK also uses the rest.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;
    LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving
    }
}
