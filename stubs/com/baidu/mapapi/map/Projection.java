// Stand-in for the Baidu Map SDK's Projection: screen <-> geographic conversion from the map status,
// the map view's size and a Web-Mercator scale of 256 * 2^zoom pixels for the whole world.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {

    private static final double EQUATOR_METRES = 2 * Math.PI * 6378137;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(map.getMapStatus(), map.viewWidth(), map.viewHeight(), point);
    }

    /** Pixels that the given number of metres spans at the equator at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters * worldSize(map.getMapStatus().zoom) / EQUATOR_METRES);
    }

    static LatLng fromScreen(MapStatus status, int viewWidth, int viewHeight, Point point) {
        double world = worldSize(status.zoom);
        double x = mercatorX(status.target.longitude) * world + point.x - viewWidth / 2.0;
        double y = mercatorY(status.target.latitude) * world + point.y - viewHeight / 2.0;
        double lng = x / world * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    /** Largest zoom at which the bounds fit width x height pixels; the given zoom without a size. */
    static float zoomToFit(LatLngBounds bounds, int width, int height, float zoom) {
        if (width <= 0 || height <= 0) return zoom;
        double dx = Math.abs(mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude));
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double zx = dx > 0 ? Math.log(width / (256 * dx)) / Math.log(2) : BaiduMap.MAX_ZOOM;
        double zy = dy > 0 ? Math.log(height / (256 * dy)) / Math.log(2) : BaiduMap.MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
