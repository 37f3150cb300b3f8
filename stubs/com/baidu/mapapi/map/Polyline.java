// Stand-in for the Baidu Map SDK's Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Focus is only stored; the Baidu SDK highlights it.
 */
public final class Polyline extends Overlay {

    List<LatLng> points;
    List<Integer> textureIndex;
    List<BitmapDescriptor> customTextureList;
    int width;
    int color;
    boolean dottedLine;
    boolean focus;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean getFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
