// Stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    Overlay() {
    }

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
