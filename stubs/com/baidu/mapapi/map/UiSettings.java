// Stand-in for the Baidu Map SDK's UiSettings: keeps the gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
