// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change to apply to the current map status.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

    MapStatusUpdate() {
    }

    /** The status after this change, from the current status and the map view's size in pixels. */
    abstract MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight);
}
