/*
 * Draws and tracks the overlays on a map view: markers for nearby cars, one marker for the car on
 * the current order, the driving route, and its start and end markers. Each group keeps both the
 * overlays now on the map and the data needed to redraw them, so hiding a group removes its
 * markers without losing their positions and showing it again rebuilds them. Setters replace data
 * and always remove the old overlays before adding new ones, so each group is drawn once. clear()
 * removes what is on the map but keeps the stored positions and show flags.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.OnMapStatusChangeOpenAdapter
import com.belbevo.sc.x.utils.baiduMap.RouteLineOverlaysManager

/**
 * 地图覆盖物管理器
 */
class MainMapOverlayManager (val mapView: MapView) {


    /**
     * 附近司机列表 覆盖物
     */
    private var nearbyRiderLatLngList: List<LatLng> = emptyList()
    /**
     * Markers now on the map for nearbyRiderLatLngList; created on first use by the lazy
     * initializer and emptied whenever the markers are redrawn or hidden.
     */
    private val nearbyRiderOverlayList by lazy(NearbyCarMarkerList)
    private var nearbyRiderOverlayIsShow: Boolean = true
    /**
     * 订单司机 覆盖物
     */
    private var orderRiderLatLng: LatLng? = null
    /**
     * Marker for the order's car; orderRiderLatLng keeps its last position so the marker can be
     * drawn again when shown.
     */
    private var orderRiderOverlay: Overlay? = null
    private var orderRiderOverlayIsShow: Boolean = true

    /**
     * 路线覆盖物
     */
    private var routeLineOverlays: RouteLineOverlaysManager? = null
    private var originOverlay: Overlay? = null
    private var terminusOverlay: Overlay? = null

    /**
     * 清除所有覆盖物
     */
    fun clear() {
        // Only overlays are removed; nearbyRiderLatLngList and both show flags remain, so a later
        // setNearbyRider or show toggle can redraw.
        nearbyRiderOverlayList.forEach { it.remove() }
        nearbyRiderOverlayList.clear()

        orderRiderOverlay?.remove()
        orderRiderOverlay = null

        routeLineOverlays?.clear()

        originOverlay?.remove()
        terminusOverlay?.remove()
    }

    /**
     * 设置附近司机
     */
    fun setNearbyRider(latLngList: List<LatLng>) {
        // The list is stored even while hidden, so a later setNearbyRiderIsShow(true) can draw
        // these positions without a new call.
        this.nearbyRiderLatLngList = latLngList
        this.nearbyRiderOverlayList.forEach { it.remove() }
        this.nearbyRiderOverlayList.clear()
        if (this.nearbyRiderOverlayIsShow) {
            // One centred car marker per position at z-index 0; for example, three positions give
            // three markers and three list entries.
            nearbyRiderLatLngList.forEach { latLng ->
                val overlay = mapView.map.addOverlay(
                        MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                                .zIndex(0)
                                .anchor(0.5f, 0.5f)
                )
                nearbyRiderOverlayList.add(overlay)
            }
        }
    }

    fun setNearbyRiderIsShow(isShow: Boolean) {
        // Returns when the flag is unchanged, so repeated calls neither duplicate nor flicker
        // markers.
        if (this.nearbyRiderOverlayIsShow == isShow) {
            return
        }
        this.nearbyRiderOverlayIsShow = isShow
        if (isShow) {
            // Old markers are removed first so that showing never leaves two markers for one
            // position.
            this.nearbyRiderOverlayList.forEach { it.remove() }
            this.nearbyRiderOverlayList.clear()
            nearbyRiderLatLngList.forEach { latLng ->
                val overlay = mapView.map.addOverlay(
                        MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                                .zIndex(0)
                                .anchor(0.5f, 0.5f)
                )
                nearbyRiderOverlayList.add(overlay)
            }
        } else {
            this.nearbyRiderOverlayList.forEach { it.remove() }
            this.nearbyRiderOverlayList.clear()
        }
    }

    /**
     * 添加路线覆盖物
     */
    fun drawRouteLine(result: DrivingRouteResult,
                      drawArrows: Boolean = false,
                      listener: OnMapStatusChangeOpenAdapter? = null) {
        // The previous route is removed before the new one is drawn, so only one route is on the
        // map.
        this.routeLineOverlays?.clear()
        // Only the first route line is drawn, so result.routeLines must hold at least one entry.
        this.routeLineOverlays = RouteLineOverlaysManager(result.routeLines[0])
        this.routeLineOverlays!!.addToMap(mapView.map)
        this.drawOriginTerminus(result.routeLines[0].starting.location, result.routeLines[0].terminal.location)
    }

    /**
     * 添加起始结束点
     */
    fun drawOriginTerminus(originLatLng: LatLng?, terminusLatLng: LatLng?) {
        // Old start and end markers are removed first so that each call leaves only one pair on
        // the map.
        originOverlay?.remove()
        terminusOverlay?.remove()
        // 绘制起始点
        originOverlay = mapView.map.addOverlay(
                MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start))
                        .position(originLatLng)
        )
        // 绘制终点
        terminusOverlay = mapView.map.addOverlay(
                MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end))
                        .position(terminusLatLng)
        )
    }

    /**
     * 移动订单司机覆盖物
     */
    fun moveOrderRider(riderLatLng: LatLng?) {
        // The position is saved before the show check, so a later setOrderRiderIsShow(true) draws
        // the car where it last moved.
        this.orderRiderOverlay?.remove()
        this.orderRiderLatLng = riderLatLng
        // A hidden marker only keeps the position.
        if (!orderRiderOverlayIsShow) return
        this.orderRiderOverlay = mapView.map.addOverlay(
                MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                        .position(riderLatLng)
        )
    }

    /**
     * 设置订单司机覆盖物是否显示
     */
    fun setOrderRiderIsShow(isShow: Boolean) {
        if (this.orderRiderOverlayIsShow == isShow) {
            return
        }
        this.orderRiderOverlayIsShow = isShow

        if (isShow) {
            this.orderRiderOverlay?.remove()
            // With no position recorded yet, showing only sets the flag and draws nothing.
            val latLng = orderRiderLatLng ?: return
            this.orderRiderOverlay = mapView.map.addOverlay(
                    MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                            .position(latLng)
            )
        } else {
            // Only the marker is removed; orderRiderLatLng remains for the next time it is shown.
            this.orderRiderOverlay?.remove()
        }
    }


}
