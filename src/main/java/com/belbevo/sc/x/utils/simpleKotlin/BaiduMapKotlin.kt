/*
 * Extension and helper functions that connect the app's Address and coordinate data to Baidu map
 * route searching, reverse geocoding, nearest-point lookups and map status listeners.
 * requestRoutePlan runs a driving search on a worker thread and posts results through a
 * main-looper Handler. Successful results are stored with LocalDataManager, and a later request
 * with the same from, way points and to is answered from that cache. nearestLatLng is the shared
 * distance primitive that subRouteLine and searchRoutePassPlan build on.
 */
package com.belbevo.sc.x.utils.simpleKotlin

import android.os.Handler

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.RouteNode
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.utils.DistanceUtil
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.MyRuntimeException
import com.belbevo.sc.x.utils.OnMapStatusChangeOpenAdapter
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils
import com.belbevo.sc.x.utils.baiduMap.OnGetRoutePlanResultAdapter

import kotlin.concurrent.thread

/**
 * @Description: 针对各种数据集的扩展函数
 */

/**
 * 地址转百度路线节点
 */
fun Address.toRouteNode(): RouteNode? {
    return RouteNode.titleAndLocation(
        name, latLng
    )
}

/**
 * 按经纬度查找集合中相同的点
 * @param item 要查找的点
 */
fun Collection<LatLng>.containsLatLng(item: LatLng): LatLng? {
    // A collection that holds item by equals returns item itself; otherwise the element with
    // exactly equal latitude and longitude doubles is returned, or null.
    return if (this.contains(item)) {
        item
    } else {
        this.find { it.latitude == item.latitude && it.longitude == item.longitude }
    }
}

/**
 * 根据起点和终点截出一段路
 */
fun DrivingRouteLine.subRouteLine(startLatLng: LatLng, endLatLng: LatLng) :DrivingRouteLine{
    // Both steps start at the first step, so an empty allStep throws before anything else, and
    // every step needs way points or nearestLatLng throws.
    var startDrivingStep = allStep.first()
    var endDrivingStep = allStep.first()

    var startNode: DistanceLatLng = startDrivingStep.wayPoints.nearestLatLng(startLatLng)
    var endNode: DistanceLatLng = endDrivingStep.wayPoints.nearestLatLng(endLatLng)

    allStep.forEach {

        // 检索起点最近的路线
        val start = it.wayPoints.nearestLatLng(startLatLng)
        // The comparison is strict, so on a tie the earlier step is kept; the first step is
        // checked again in the loop but never replaces itself.
        if (startNode.distance > start.distance) {
            startNode = start
            startDrivingStep = it
        }
        // 检索终点最近的路线
        val end = it.wayPoints.nearestLatLng(endLatLng)
        if (endNode.distance > end.distance) {
            endNode = end
            endDrivingStep = it
        }
    }

    // subList leaves out the later of the two steps, so it is added back.
    val subList = allStep.subList(startDrivingStep, endDrivingStep) +
            allStep[maxOf(allStep.indexOf(startDrivingStep), allStep.indexOf(endDrivingStep))]
    // The built line carries only the chosen steps.
    return createDrivingRouteLine(subList)
}

/**
 * Only the steps are set on the new DrivingRouteLine.
 */
fun createDrivingRouteLine(steps: List<DrivingRouteLine.DrivingStep>) :DrivingRouteLine {
    val drivingLine = DrivingRouteLine()
    drivingLine.setSteps(steps)
    return drivingLine
}

/**
 * 检索集合中距离该点最近的坐标
 */
fun Iterable<LatLng>.nearestLatLng(latLng: LatLng): DistanceLatLng {
    // Empty input throws rather than returning null, so callers must pass at least one point.
    if (this.count() == 0) throw MyRuntimeException("nearestLatLng：集合不能为null")

    var nearestPoint = first()
    var nearestPointDistance: Double = DistanceUtil.getDistance(nearestPoint, latLng)
    forEach {
        val nextDistance = DistanceUtil.getDistance(it, latLng)
        // Strictly greater keeps the first of equally near points: for distances 30, 10, 10 the
        // second point is returned with distance 10.
        if (nearestPointDistance > nextDistance) {
            MLog.i("路线计算: $nearestPointDistance > $nextDistance ")
            nearestPoint = it
            nearestPointDistance = nextDistance
        }
    }
    return DistanceLatLng(nearestPoint, nearestPointDistance)
}

fun LatLng.requestInfo(callback: (reverse: ReverseGeoCodeResult) -> Unit) {
    // The reverse geocode result is handed straight through to callback.
    BaiduSimpleUtils.getInfoByLatLng(this) {
        callback.invoke(it)
    }
}

/**
 * 获取距离最近的地点
 */
fun Collection<PoiInfo>.nearestPoi(latLng: LatLng): PoiInfo? {

    // A List is passed through as it is; any other collection is copied into a list first.
    return if (this is List) {
        BaiduSimpleUtils.getNearestPoints(latLng, this)
    } else {
        BaiduSimpleUtils.getNearestPoints(latLng, this.toList())
    }
}

/**
 * The extension below compiles to a static method with the same JVM parameters, so this wrapper
 * needs its own JVM name to avoid a clash.
 */
@JvmName("requestRoutePlanOf")
fun requestRoutePlan(option: DrivingRoutePlanOption, searchSucceed: ((DrivingRouteResult) -> Unit)? = null, toClose: (() -> Unit)? = null) =
    option.requestRoutePlan(searchSucceed, toClose)

/**
 * @description 请求路线规划
 */
fun DrivingRoutePlanOption.requestRoutePlan(
    searchSucceed: ((DrivingRouteResult) -> Unit)? = null,
    toClose: (() -> Unit)? = null
) {
    // The option itself is changed before the search, and this policy is not part of the cache
    // key.
    trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
    // Everything below runs off the caller's thread, so the exception for a missing from or to is
    // thrown on the worker thread, not to the caller.
    thread {   //耗时操作
        if (mFrom == null || mTo == null) {
            throw MyRuntimeException("DrivingRoutePlanOption.requestRoutePlan() 必须要有起点终点 from:${mFrom},to:${mTo}")
        }

        // Callbacks are posted here so that searchSucceed and toClose run on the main thread.
        val handler = Handler(MainApplication.getApp().mainLooper)
        val fromLatLng = mFrom.location
        // 距离太近，无需计算路线
        val distance = DistanceUtil.getDistance(fromLatLng, mTo.location)
        // When the points are closer than 50 by DistanceUtil, only toClose is called and
        // searchSucceed never is.
        if (distance < 50) {
            toClose?.let {
                handler.post {
                    toClose.invoke()
                }
            }
            return@thread
        }

        // 参数要保持一致，才会命中缓存
        val cacheRoute = LocalDataManager.getInstance().getBaiduMapCacheRoute(mFrom.location, mWayPoints, mTo.location)
        if (cacheRoute != null) {
            handler.post {
                searchSucceed?.invoke(cacheRoute)
            }
            return@thread
        }

        // Counts RESULT_NOT_FOUND retries for this one planSearch instance.
        var searchCount = 0
        val planSearch = RoutePlanSearch.newInstance()
        planSearch.setOnGetRoutePlanResultListener(
            OnGetRoutePlanResultAdapter().setOnGetDrivingRouteResultListener(
                object : OnGetRoutePlanResultAdapter.IOnGetDrivingRouteResultListener {
                    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
                        // A null result or any error other than NO_ERROR never calls searchSucceed
                        // or toClose.
                        if (result?.error == SearchResult.ERRORNO.NO_ERROR) {
                            // 驾车路线缓存
                            LocalDataManager.getInstance()
                                .setBaiduMapCacheRoute(mFrom.location, mWayPoints, mTo.location, result)
                            handler.post {
                                searchSucceed?.invoke(result)
                            }
                            //路线计算成功
                        } else if (result != null) {
                            when (result.error) {
                                SearchResult.ERRORNO.NETWORK_ERROR -> {
                                    MToast.show("路线搜索失败:没有网络")
                                }
                                SearchResult.ERRORNO.NETWORK_TIME_OUT -> {
                                    MToast.show("路线搜索失败:网络连接超时")
                                }
                                SearchResult.ERRORNO.RESULT_NOT_FOUND -> {
                                    // 未找到则重新检索,最多共检索5次
                                    if (searchCount == 0) {
                                        MToast.show("正在重新搜索路线")
                                    }
                                    // The count goes 0→1 on the first miss, which shows the retry
                                    // toast. The early return skips destroy so the same instance
                                    // searches again. On the fifth miss it reaches 5, shows the
                                    // failure toast, resets to 0 and falls through to destroy, so
                                    // there are five searches in all.
                                    if (++searchCount < 5) {
                                        planSearch.drivingSearch(this@requestRoutePlan)
                                        return
                                    } else {
                                        if (searchCount == 5) {
                                            MToast.show("抱歉,路线查找失败")
                                        }
                                        searchCount = 0
                                    }
                                }
                                else -> {
                                    MLog.e("onGetDrivingRouteResult: 路径查询失败${result.error}")
                                }
                            }
                        }
                        // Reached after success and after every failure except a retry, so the
                        // search instance is released once.
                        planSearch.destroy()
                    }
                }
            )
        )
        // Starts the first search; later searches happen only through the retry path above.
        planSearch.drivingSearch(this)
    }
}

/**
 * The adapter becomes the map's status listener and takes the place of any listener set before it.
 * If its list is null, the lambda is silently not added.
 */
fun BaiduMap.addOnMapStatusChangeListener(
    adapter: OnMapStatusChangeOpenAdapter,
    listener: (status: MapStatus?) -> Unit
) {
    adapter.onMapStatusChangeFinishListeners?.add(listener)
    this.setOnMapStatusChangeListener(adapter)
}

fun BaiduMap.removeOnMapStatusChangeListener(
    adapter: OnMapStatusChangeOpenAdapter,
    listener: (status: MapStatus?) -> Unit
) {
    // The lambda must be the same instance that was added for remove to find it.
    adapter.onMapStatusChangeFinishListeners?.remove(listener)
    this.setOnMapStatusChangeListener(adapter)
}

/**
 * 行车搜索规划
 * @param origin 起点
 * @param passRoute 下一点 / 目标点
 * @return 行车路线图
 */
fun searchRoutePassPlan(origin: LatLng, passRoute: Map<LatLng, LatLng>): List<LatLng> {
    // Greedy nearest-neighbour ordering. Each key is a point to reach, and reaching it adds its
    // mapped value as a new target. With passRoute {A→B, C→D}, every key is returned before its
    // value, and the result holds each key and each value that was reached.
    var currentLoc = LatLng(origin.latitude, origin.longitude)
    val keySet = passRoute.keys.toCollection(LinkedHashSet<LatLng>())

    val routePlan = linkedMapOf<LatLng, LatLng>()
    routePlan.putAll(passRoute)

    // 搜索列表包括途径的点
    val searchList = mutableListOf<LatLng>()
    searchList.addAll(keySet)

    val routesMap = mutableListOf<LatLng>()
    while (searchList.size > 0) {
        // 寻找最近的路径点
        val nearest = searchList.nearestLatLng(currentLoc).latLng
        // 更新当前位置
        currentLoc = nearest

        // 加入路径表(判断完接续路线就移除)
        routesMap.add(nearest)
        // Removing the point stops it from being chosen again, so the loop ends once no targets
        // remain.
        searchList.remove(nearest)

        // 该点在目标点中
        if (keySet.remove(nearest)) {
            // 接续路线
            val nextLocation = routePlan.remove(nearest)!!
            // 接续的路线作为下一个目标点放入搜索队列
            searchList.add(nextLocation)
        } else { // 不是目标点,则清除其对应的路线
            // A reached point that is not an unvisited key just drops any route entry it still
            // has.
            routePlan.remove(nearest)
        }
    }
    return routesMap
}

/**
 * Example: "116.4,39.9" gives LatLng(39.9, 116.4), since LatLng takes latitude first.
 */
fun gpsToLatLng(gps: String): LatLng {
    // Expects "longitude,latitude", as latLngToGps writes it. The text before and after the first
    // comma must parse as Double, or NumberFormatException is thrown.
    return LatLng(gps.substringAfter(',').toDouble(), gps.substringBefore(',').toDouble())
}

fun latLngToGps(latLng: LatLng): String {
    // Doubles are written with their default formatting and no rounding, longitude first, so
    // gpsToLatLng can read the result back.
    return "${latLng.longitude},${latLng.latitude}"
}
