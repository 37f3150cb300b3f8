/*
 * Draws and removes Baidu map overlays for a rider's trip: a driving route line through the
 * passengers' pickup and drop-off points, plus start and end markers for one passenger.
 * drawRouteLine does the waypoint and route work on a new thread and then switches to the UI
 * thread to replace the old line and fit the camera to the new one. The overlay references kept in
 * the fields are the shared state. clear removes all of them, and drawPassengerOriginTerminal
 * swaps the marker pair.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.baiduMap.RouteLineOverlaysManager
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan
import com.belbevo.sc.x.utils.simpleKotlin.runOnUiThread
import com.belbevo.sc.x.utils.simpleKotlin.searchRoutePassPlan
import kotlin.concurrent.thread

/**
 * 管理地图覆盖物，包括线路图、乘客起点终点标志
 */
class RiderRouteMapOverlayManager(val baiduMap: BaiduMap) {

    /**
     * Keeps every line overlay this class adds, so the next draw or clear can remove it from the
     * map.
     */
    internal val lineOverlays: MutableList<Overlay> = mutableListOf()
    private var passengerOriginOverlay: Overlay? = null
    /**
     * Each marker field holds at most one marker at a time and is null after clear.
     */
    private var passengerTerminusOverlay: Overlay? = null

    /**
     * 生成途径点的路线，以便设置地图合适的缩放和视角
     */
    fun drawRouteLine(
        origin: LatLng,
        terminus: LatLng,
        passengers: ArrayList<OnTheWayPassengerBean>
    ) {
        // The waypoint search and the route request start off the calling thread; all map changes
        // are posted back through runOnUiThread below.
        thread {

            // 乘客起点 -> 乘客终点
            val passengerWaypoints = mutableMapOf<LatLng, LatLng>()
            // The map is keyed by pickup location, so if two passengers have equal pickup LatLngs,
            // the later passenger's drop-off replaces the earlier one.
            passengers.forEach { passenger ->
                passengerWaypoints[passenger.fromAddress.latLng] = passenger.toAddress.latLng
            }
            // The helper turns the pickup to drop-off pairs into the list of pass-by points for
            // the driving plan.
            val waypoints: List<LatLng> = searchRoutePassPlan(origin, passengerWaypoints)

            // The plan runs from origin through the waypoints in list order to terminus, and only
            // the first route line of the result is drawn.
            DrivingRoutePlanOption().from(
                    PlanNode.withLocation(origin))
                    .passBy(waypoints.map { PlanNode.withLocation(it) })
                    .to(PlanNode.withLocation(terminus))
                    .requestRoutePlan({ route ->
                        val drawableLine = RouteLineOverlaysManager(route.routeLines.first()).routeLineOptions

                        runOnUiThread {

                            //清除原来的的路线
                            lineOverlays.forEach { it.remove() }
                            // Clearing first leaves only the newest route line on the map.
                            lineOverlays.clear()

                            lineOverlays.add(baiduMap.addOverlay(drawableLine))

                            // The bounds cover every point of the line, and the camera fits them
                            // into the screen width minus 40 by the height divided by 2.5; for
                            // example, a 1080 by 1920 screen gives 1040 by 768.
                            val latLngBounds = with(LatLngBounds.Builder()) {
                                drawableLine.points.forEach { include(it) }
                                build()
                            }
                            // 地图显示路线
                            baiduMap.animateMapStatus(
                                    MapStatusUpdateFactory.newLatLngBounds(
                                            latLngBounds,
                                            ScreenUtils.getScreenWidth() - 40,
                                            (ScreenUtils.getScreenHeight() / 2.5).toInt()
                                    )
                            )
                        }
                    })
        }
    }

    /**
     * Removes the route line and both markers and nulls the marker references, so a later draw
     * starts empty.
     */
    fun clear() {
        lineOverlays.forEach { it.remove() }
        lineOverlays.clear()

        passengerOriginOverlay?.remove()
        passengerOriginOverlay = null
        passengerTerminusOverlay?.remove()
        passengerTerminusOverlay = null
    }

    fun drawPassengerOriginTerminal(origin: LatLng, terminus: LatLng) {
        // Removing the old markers first keeps only one start and end pair on the map.
        passengerOriginOverlay?.remove()
        passengerTerminusOverlay?.remove()

        passengerOriginOverlay = baiduMap.addOverlay(
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)).position(origin)
        )
        passengerTerminusOverlay = baiduMap.addOverlay(
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)).position(terminus)
        )
    }

}
