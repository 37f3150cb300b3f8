// Stand-in for the Baidu Map SDK's OverlayOptions: the description an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    int zIndex;

    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
