/*
 * Builds Baidu map overlay options for one or more driving routes: start and end markers plus one
 * polyline per route, merged from the way points of its steps and textured by traffic values.
 * setData stores the routes, loading records a position, and getOverlayOptions reads both to
 * produce the options, cutting each route so it starts at the first point within 100 m of that
 * position. The overlays held in the inherited mOverlayList are what onMarkerClick,
 * onPolylineClick and setFocus search, so those only act after the overlays have been added to the
 * map.
 */
package com.belbevo.sc.x.utils.baiduMap

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.utils.DistanceUtil
import com.belbevo.sc.x.utils.MLog

/**
 * 用于显示一条驾车路线的Overlay，可实例化后加到BaiduMap中。
 */
open class DrivingRouteOverlay(baiduMap: BaiduMap) : OverlayManager(baiduMap) {

    /**
     * Set by loading(); while non-null, getOverlayOptions drops route points before the first one
     * near it. setData(routeLine) resets it to null, but setData(list) keeps it.
     */
    private var loadingLatLng: LatLng? = null

    /**
     * 设置路线数据。<br>
     * 调用 [DrivingRouteOverlay.addToMap] 方法，才会加入到地图。
     *
     * @param routeLine 路线
     */
    fun setData(routeLine: DrivingRouteLine) {
        //加入路线
        val routeLineStyle = RouteLineStyle(routeLine).apply {
            startingIcon = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")
            terminalIcon = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")
            // Reads the open lineColor property, so a subclass override changes the colour of
            // routes passed in this way.
            color = lineColor
        }
        // Replaces any earlier routes instead of adding to them.
        mRouteLines = listOf(routeLineStyle)
        loadingLatLng = null
    }

    /**
     * 设置路线数据。<br>
     * 调用 [DrivingRouteOverlay.addToMap] 方法，才会加入到地图。
     *
     * @param routeLines 路线的集合
     */
    fun setData(routeLines: List<RouteLineStyle>) {
        //加入路线
        mRouteLines = routeLines
    }

    override fun getOverlayOptions(): List<OverlayOptions>? {
        // With no route data set, no options are produced.
        val routeLines = mRouteLines ?: return null

        val overlayOptionsList = ArrayList<OverlayOptions>()
        for (routeLineStyle in routeLines) {
            val routeLine = routeLineStyle.routeLine
            val stepsSize = routeLine.allStep?.count()
            //添加起点图标
            if (routeLineStyle.startingIcon != null && routeLine.starting != null) {
                // zIndex 10 keeps the markers above the polyline, which uses zIndex 0.
                overlayOptionsList.add(MarkerOptions().position(routeLine.starting.location)
                    .icon(routeLineStyle.startingIcon)
                    .zIndex(10))
            }

            //添加结束点图标
            if (routeLineStyle.terminalIcon != null && routeLine.terminal != null) {
                overlayOptionsList.add(MarkerOptions().position(routeLine.terminal.location)
                    .icon(routeLineStyle.terminalIcon)
                    .zIndex(10))
            }

            //添加所有路线的地址点
            if (routeLine.allStep != null && routeLine.allStep.size > 0) {
                val allSteps = routeLine.allStep
                //一、收集路线节点（用于绘制线）
                var points: MutableList<LatLng> = ArrayList()
                //节点之间的 路况dots（用于绘制分段路况颜色dots）
                val trafficDots = ArrayList<Int>()
                //遍历所有steps并求出合并后的线路点
                for (i in allSteps.indices) {
                    //如果是最后一个路段，就把所有路径点都加上
                    if (i == allSteps.size - 1) {
                        points.addAll(allSteps[i].wayPoints)
                    } else {
                        // Drops the last way point of every step except the final one. For
                        // example, steps with 3, 4 and 2 way points give 2 + 3 + 2 = 7 points.
                        points.addAll(allSteps[i].wayPoints.subList(0, allSteps[i].wayPoints.size - 1))
                    }
                    val wayPointsCount = allSteps[i].wayPoints.count()
                    val trafficDot = allSteps[i].trafficList
                    if (trafficDot != null && trafficDot.isNotEmpty()) {
                        // Traffic values are appended in step order; each value later selects a
                        // texture from customTextureList for one line segment.
                        for (j in allSteps[i].trafficList.indices) {
                            trafficDots.add(allSteps[i].trafficList[j])
                        }
                    }
                }

                //从points中 移除已经走过的点
                if (loadingLatLng != null) {

                    val pointSize = points.size

                    for (i in 0 until pointSize) {
                        // Distance in meters. If points[3] is the first point closer than 100 m,
                        // the list keeps index 3 onward; if no point is that close, the list is
                        // unchanged.
                        val distance = DistanceUtil.getDistance(points[i], loadingLatLng!!)
                        if (distance < IS_ONE_LOCATION_DISTANCE) {
                            points = points.subList(i, points.size)
                            break
                        }
                    }
                }

                //二、绘制路线，虚线、圆点大小、动画设置
                val lineOverlay = PolylineOptions()
                // The line is dotted only when at least one step carried traffic values.
                val isDottedLine = trafficDots.isNotEmpty()

                // A polyline needs at least two points; with one or none left, the whole method
                // returns null, not only this route's line.
                if (points.size <= 1) {
                    return null
                }

                lineOverlay.points(points).textureIndex(trafficDots).width(15).dottedLine(isDottedLine)
                    .focus(true).zIndex(0).color(routeLineStyle.color)
                // Each read of customTextureList builds a new list holding one texture, so every
                // traffic value is expected to be 0.
                lineOverlay.customTextureList(customTextureList)
                overlayOptionsList.add(lineOverlay)
            }
        }
        return overlayOptionsList
    }

    /**
     * 百度地图自定义的 小箭头 纹理，用于绘制分段路况的路线
     *
     * @return 小箭头
     */
    val customTextureList: List<BitmapDescriptor>
        get() {
            val textureList = ArrayList<BitmapDescriptor>()
            textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"))
            return textureList
        }

    /**
     * Only markers in this overlay with extraInfo are passed on, with their "index" value. True is
     * returned in every case.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        for (mMarker in mOverlayList) {
            if (mMarker is Marker && mMarker == marker) {
                if (marker.extraInfo != null) {
                    onRouteNodeClick(marker.extraInfo.getInt("index"))
                }
            }
        }
        return true
    }

    /**
     * 覆写此方法以改变默认线条画法颜色。
     *
     * @return int 颜色值
     */
    open val lineColor: Int
        get() = Color.GREEN

    /**
     * 覆写此方法以改变默认点击处理。<br>
     * 如果 处理了该 Polyline 点击事件，则需要返回 true，否则返回false。<br>
     * 覆写此方法与百度地图 MapListener OnPolylineClick() 事件一致
     * @param polyline 线条
     * @return 总是返回 true；点击的是本路线时 focus 路线，否则取消 focus。
     */
    override fun onPolylineClick(polyline: Polyline): Boolean {
        var isTarget = false
        for (routeLine in mOverlayList) {
            if (routeLine is Polyline && routeLine == polyline) {
                isTarget = true
                break
            }
        }
        // Clicking this route focuses it; a click on any other polyline unfocuses it.
        setFocus(isTarget)
        return true
    }

    private var focus = false
    /**
     * Only the first Polyline found in mOverlayList receives the flag.
     */
    fun setFocus(flag: Boolean) {
        focus = flag
        for (routeLine in mOverlayList) {
            if (routeLine is Polyline) {
                routeLine.focus = flag
                break
            }
        }
    }

    /**
     * Has no visible effect until getOverlayOptions runs again.
     */
    fun loading(latLng: LatLng) {
        loadingLatLng = latLng

    }

    /**
     * 路线节点的点击处理，默认不处理。
     * @param index 路线节点的 Index
     * @return 是否处理了该点击事件
     */
    fun onRouteNodeClick(index: Int): Boolean = false

    private var mRouteLines: List<RouteLineStyle>? = null

    /**
     * color defaults to 0, so routes given through setData(list) need an explicit colour. The icon
     * setters only log when the route lacks that end; getOverlayOptions then skips that marker.
     */
    class RouteLineStyle(internal val routeLine: DrivingRouteLine) {
        var color = 0
        var startingIcon: BitmapDescriptor? = null
            set(value) {
                field = value
                if (routeLine.starting == null) {
                    MLog.d("警告! 绘制路线起点需要路线有起点")
                }
            }
        var terminalIcon: BitmapDescriptor? = null
            set(value) {
                field = value
                if (routeLine.terminal == null) {
                    MLog.d("警告! 绘制路线终点需要路线有终点")
                }
            }

        companion object
    }

    companion object {
        /**
         * 根据两个点求出的距离 判断第一个点（loadingLatLng）是不是路线数据中的某个点
         */
        private val IS_ONE_LOCATION_DISTANCE = 100.0
    }

}
