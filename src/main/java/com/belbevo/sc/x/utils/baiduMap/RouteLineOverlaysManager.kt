/*
 * Turns a DrivingRouteLine into one textured, traffic-indexed polyline and manages that single
 * overlay on a map. The init block merges the step way points and traffic values into points and
 * traffics. routeLineOptions is then built from them, and it works only because Kotlin runs
 * property initializers and init blocks in declaration order. addToMap removes the previous
 * overlay before adding a new one, and zoomToSpan fits the map to all merged points.
 */
package com.belbevo.sc.x.utils.baiduMap

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.belbevo.sc.x.utils.ScreenUtils

/**
 * 用于获取路线线条的绘制数据
 */
class RouteLineOverlaysManager(routeLine: DrivingRouteLine, textureList: List<BitmapDescriptor>? = null) {

    /**
     * One entry per line segment, each an index into textureList.
     */
    private val traffics = ArrayList<Int>()
    val points = mutableListOf<LatLng>()
    /**
     * Without a given list, one texture is used, so traffic values are expected to be 0.
     */
    private val textureList = textureList ?: listOf(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"))

    var routeLineOverlay: Overlay? = null

    init {

        //一、收集路线节点（用于绘制线）
        //遍历所有steps并求出合并后的线路点
        for (i in routeLine.allStep.indices) {
            //如果是最后一个路段，就把所有路径点都加上
            if (i == routeLine.allStep.size - 1) {
                // The final step keeps all its way points. Earlier steps lose their last one, so
                // 3, 4 and 2 way points merge into 7 points.
                points.addAll(routeLine.allStep[i].wayPoints)
            } else {
                points.addAll(routeLine.allStep[i].wayPoints.subList(0, routeLine.allStep[i].wayPoints.size - 1))
            }
            val trafficDot = routeLine.allStep[i].trafficList
            if (trafficDot != null && trafficDot.isNotEmpty()) {
                for (j in routeLine.allStep[i].trafficList.indices) {
                    traffics.add(routeLine.allStep[i].trafficList[j])
                }
            }
        }


    }

    // 在收集完路线点之后创建
    val routeLineOptions: PolylineOptions = defaultRouteLineOptions()

    /**
     * 默认的，路线 样式配置
     */
    private fun defaultRouteLineOptions() = PolylineOptions()
            .points(points)
            .textureIndex(traffics)
            .width(14)
            .dottedLine(true)
            .focus(true)
            .zIndex(0)
            .color(Color.GREEN).apply {
                // textureIndex(traffics) picks textures from this list, one per segment.
                customTextureList(textureList)
            }

    /**
     * 默认的，路线 边框 样式配置
     */
    @Deprecated(message = "发现路线的正确画法是使用TrafficList了")
    private fun defaultRouteLineBorderOptions() = PolylineOptions()
            .color(Color.GRAY)
            .points(points)
            .width(15)
            .dottedLine(false)
            .focus(true)


    /**
     * By default, the route is fitted into the screen size minus 40 px in each dimension.
     */
    fun zoomToSpan(map: BaiduMap, width: Int = ScreenUtils.getScreenWidth() - 40, height: Int = ScreenUtils.getScreenHeight() - 40) {

        val build = com.baidu.mapapi.model.LatLngBounds.Builder().apply {
            points.forEach {
                include(it)
            }
        }.build()
        //移动地图比例尺，使地图包含该路线的所有点。
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(build, width, height))
    }

    /**
     * 在 BaiduMap 描绘路线数据
     *
     * @param map BaiduMap
     */
    fun addToMap(map: BaiduMap) {
        // Clearing first means repeated calls leave only one route overlay on the map.
        clear()
        //加入路线
        routeLineOverlay = map.addOverlay(routeLineOptions)
    }

    /**
     * Removes the overlay from the map but keeps the reference in routeLineOverlay.
     */
    fun clear() {
        //移除路线
        routeLineOverlay?.remove()
    }
}
