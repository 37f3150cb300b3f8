/*
 * Base class for a group of BaiduMap overlays. A subclass supplies option objects, addToMap turns
 * each one into an overlay on the map and records it, and removeFromMap removes every recorded
 * overlay. The recorded list is the shared state, and it also feeds zoomToSpan, which fits the
 * camera around recorded markers and polyline points. Calling addToMap again replaces the earlier
 * set instead of adding to it. Marker and polyline click callbacks come from the two listener
 * interfaces it implements.
 */
package com.belbevo.sc.x.utils.baiduMap;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：由 getOverlayOptions() 提供，addToMap() 加入地图，removeFromMap() 移除
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    private final BaiduMap mBaiduMap;
    /**
     * This list holds the overlay handles returned by the map. It is the only record of what this
     * manager placed, and removeFromMap and the bounds calculation both read it.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要加入地图的覆盖物，null 表示没有
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 先移除之前加入的覆盖物，再加入 getOverlayOptions() 的覆盖物
     */
    public final void addToMap() {
        // Clearing first keeps the list to the current set. When options is null, the map ends up
        // with none of this manager's overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            // The handle the map returns is kept, because removeFromMap needs it later.
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有覆盖物都在地图视野内
     */
    public void zoomToSpan() {
        LatLngBounds bounds = overlayBounds();
        if (bounds != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * 缩放地图，使所有覆盖物都在屏幕宽高各减去 padding 像素的范围内
     */
    public void zoomToSpan(int padding) {
        LatLngBounds bounds = overlayBounds();
        if (bounds != null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Fits the bounds into the full screen size minus padding in each dimension. For
            // example, a 1080x1920 screen with padding 100 gives a 980x1820 box. The size comes
            // from the system display metrics, not from the map view.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds,
                    metrics.widthPixels - padding, metrics.heightPixels - padding));
        }
    }

    private LatLngBounds overlayBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        // Only markers and polylines with a point list add positions. Every other overlay type is
        // skipped.
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasPoint = true;
            } else if (overlay instanceof Polyline && ((Polyline) overlay).getPoints() != null) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                    hasPoint = true;
                }
            }
        }
        // With no points, this returns null, so both zoomToSpan versions leave the camera
        // unchanged instead of building empty bounds.
        return hasPoint ? builder.build() : null;
    }
}
