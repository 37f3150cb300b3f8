// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map status, overlays, my-location settings
// and listeners that the app sets. Nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Marker taps never reach the OnMarkerClickListener, since no touch is tested against overlays,
 * while the Baidu SDK calls it when a marker is tapped. A status change is stored before its
 * listener calls are posted, so getMapStatus already returns the target, and each change gives a
 * single start, change and finish call, where the Baidu SDK reports changes all through an
 * animation. Traffic and my-location settings are only stored, not shown.
 */
public class BaiduMap {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();

    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    private boolean trafficEnabled;
    private volatile OnMapStatusChangeListener onMapStatusChangeListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMapTouchListener onMapTouchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    public synchronized MapStatus getMapStatus() {
        return mapStatus;
    }

    synchronized void restoreMapStatus(MapStatus status) {
        mapStatus = status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    /** Nothing is animated: the status changes at once, listeners run on the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    private void changeMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        final MapStatus before;
        final MapStatus after;
        synchronized (this) {
            before = mapStatus;
            MapStatus next = update.applyTo(before, viewWidth(), viewHeight());
            after = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
            mapStatus = after;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener == null) return;
                listener.onMapStatusChangeStart(before);
                listener.onMapStatusChangeStart(before, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(after);
                listener.onMapStatusChangeFinish(after);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public interface OnMapStatusChangeListener {

        /** Reason given for a change made through setMapStatus/animateMapStatus. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
