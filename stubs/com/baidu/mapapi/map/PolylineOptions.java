// Stand-in for the Baidu Map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Points are not checked here, while the Baidu SDK rejects a null list or one with fewer than two
 * points.
 */
public final class PolylineOptions extends OverlayOptions {

    List<LatLng> points;
    List<Integer> textureIndex;
    List<BitmapDescriptor> customTextureList;
    int width = 5;
    int color = 0xFF000000;
    boolean dottedLine;
    boolean focus;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions focus(boolean focus) {
        this.focus = focus;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline polyline = new Polyline();
        polyline.zIndex = zIndex;
        polyline.points = points;
        polyline.textureIndex = textureIndex;
        polyline.customTextureList = customTextureList;
        polyline.width = width;
        polyline.color = color;
        polyline.dottedLine = dottedLine;
        polyline.focus = focus;
        return polyline;
    }
}
