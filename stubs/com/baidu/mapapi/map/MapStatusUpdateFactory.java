// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
                if (status == null) return current;
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom);
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
                return target == null ? current : new MapStatus(target, current.zoom);
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
                return new MapStatus(current.target, zoom);
            }
        };
    }

    /** Moves the centre by the given pixels (positive x east, positive y south). */
    public static MapStatusUpdate scrollBy(final int xPixel, final int yPixel) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
                Point newCentre = new Point(viewWidth / 2 + xPixel, viewHeight / 2 + yPixel);
                return new MapStatus(Projection.fromScreen(current, viewWidth, viewHeight, newCentre), current.zoom);
            }
        };
    }

    /** Centre of the bounds, zoomed so they fit the map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0);
    }

    /** Centre of the bounds, zoomed so they fit width x height pixels. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
                if (bounds == null) return current;
                int w = width > 0 ? width : viewWidth;
                int h = height > 0 ? height : viewHeight;
                return new MapStatus(bounds.getCenter(), Projection.zoomToFit(bounds, w, h, current.zoom));
            }
        };
    }
}
