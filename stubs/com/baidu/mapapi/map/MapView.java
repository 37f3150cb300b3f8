// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout holding one BaiduMap; nothing is
// rendered. The map status is kept across onSaveInstanceState/onCreate.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * onResume and onPause do nothing, whereas the Baidu SDK's MapView resumes and pauses rendering
 * with them; showZoomControls and showScaleControl only store flags, and onDestroy just drops
 * overlays and the status and marker listeners.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "mapview_latitude";
    private static final String KEY_LONGITUDE = "mapview_longitude";
    private static final String KEY_ZOOM = "mapview_zoom";

    private final BaiduMap map = new BaiduMap(this);
    boolean zoomControlsShown = true;
    boolean scaleControlShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Every touch on the map goes to the map's touch listener first. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BaiduMap.OnMapTouchListener listener = map.onMapTouchListener;
        if (listener != null) listener.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.restoreMapStatus(new MapStatus(
                    new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDouble(KEY_LATITUDE, status.target.latitude);
        outState.putDouble(KEY_LONGITUDE, status.target.longitude);
        outState.putFloat(KEY_ZOOM, status.zoom);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Takes every overlay off the map and drops its listeners. */
    public void onDestroy() {
        for (Overlay overlay : map.overlays) {
            overlay.remove();
        }
        map.setOnMapStatusChangeListener(null);
        map.setOnMarkerClickListener(null);
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }
}
