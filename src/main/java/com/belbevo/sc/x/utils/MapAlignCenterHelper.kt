/*
 * Sizes a Baidu MapView so the map's centre lands at a chosen screen y, by making its height twice
 * the distance from that y to the screen bottom. alignMapView first applies any height cached for
 * the MapActivity, then registers a shared global-layout listener on afterView. On the next layout
 * pass the listener computes a new height, unless the cached one already reaches the screen
 * bottom, stores it in the cache and unregisters itself. The newest request is held strongly in
 * pendingAlignData until handled and weakly in alignData.
 */
package com.belbevo.sc.x.utils

import android.view.View
import android.view.ViewTreeObserver
import com.baidu.mapapi.map.MapView
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.utils.simpleKotlin.getPointOnScreen
import com.belbevo.sc.x.utils.simpleKotlin.logW
import java.lang.ref.WeakReference

/**
 * 最中间显示
 * 如果底部有遮挡的话,不适用此方法,结果会不正确
 */
object MapAlignCenterHelper {

    private var alignData: WeakReference<AlignData>? = null
    private var pendingAlignData: AlignData? = null
    private val globalLayoutListener by lazy { MapBottomGlobalLayoutListener() }

    enum class MapActivity {
        Passenger,
        Rider
    }

    /**
     * mapView 上方占满屏幕,所以使用 mapView 中心 计算
     *
     * @param mapView map
     * @param afterView 该view出现计算才有效果
     * @param centerY 地图上中心指示位置
     */
    fun alignMapView(
        from : MapActivity,
        mapView: MapView,
        afterView: View,
        centerY: () -> Int
    ) {
        // Only the latest call's data is kept, held strongly until the next layout pass. The
        // listener instance is shared, so a newer call replaces what it reads.
        val newData = AlignData(mapView, from, afterView, centerY)
        pendingAlignData = newData
        alignData = WeakReference(newData)
        // The cache is keyed by the enum's name, "Passenger" or "Rider", so each screen restores
        // its own last computed height.
        val isUsedCacheHeight = changeMapHeightByCache(from.toString(), mapView)
        // The flag lives on the single shared listener, so a later call overwrites it before an
        // earlier layout pass may have read it.
        globalLayoutListener.isUsedCacheHeight = isUsedCacheHeight
        afterView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun changeMapHeightByCache(
        fromActivity: String,
        bd_map: MapView
    ): Boolean {
        val cacheViewHeight = LocalDataManager.getInstance().getCacheMapViewHeight(fromActivity)
        // A value of -1 from the cache means no height was stored for this key; the map keeps its
        // layout height and the listener will compute one.
        if (cacheViewHeight == -1) {
            return false
        } else {
            logW("使用缓存的MapView高度$cacheViewHeight")
            val layoutParams = bd_map.layoutParams
            layoutParams.height = cacheViewHeight
            bd_map.layoutParams = layoutParams
            return true
        }
    }

    /**
     * map 的变化
     * 所以用不使用地图的 layout 监听,使用它布局下面可见的view
     */
    private class MapBottomGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

        var isUsedCacheHeight = false

        override fun onGlobalLayout() {
            // Prefers the strongly held request and falls back to the weak one. If both are gone,
            // it returns before unregistering.
            val data = pendingAlignData ?: alignData?.get() ?: return
            var bottom = 0
            if (isUsedCacheHeight) {
                // With a cached height, bottom is the map's screen y, taken from getPointOnScreen,
                // plus its height. A recompute happens only when this bottom stops short of the
                // screen's lower edge.
                bottom = data.mapView.getPointOnScreen().y + data.mapView.height
                logW("MapView底部距离屏幕底部${ScreenUtils.getScreenHeight() - bottom}")
            }
            // 屏幕高度未遮挡时才重新设置
            if (!isUsedCacheHeight || bottom < ScreenUtils.getScreenHeight()) {
                // For a 1920 px screen and centerY 900 this gives 2040. The map then spans 900 ±
                // 1020, reaching 120 px above the screen top and exactly to its bottom.
                var mapViewHeight = (ScreenUtils.getScreenHeight() - data.centerY()) * 2

                logW(
                    "使用算出的MapView: \n顶：${data.centerY() - mapViewHeight / 2}\n" +
                            "中：${data.centerY()}\n" +
                            "底：${data.centerY() + mapViewHeight / 2}\n" +
                            "屏幕高度: ${ScreenUtils.getScreenHeight()}"
                )

                // 地图底部在屏幕之中时
                val extra = ScreenUtils.getScreenHeight() - (data.centerY() + mapViewHeight / 2)
                // mapViewHeight / 2 equals screen height minus the first centerY(), so extra is
                // the first centerY() value minus the latest one. It is positive only when the
                // lambda returns a smaller value on a later call; with a steady value it stays 0
                // and nothing grows.
                if (extra > 0) {
                    logW("高度不够,据地$extra,进行了扩大")
                    mapViewHeight += 2 * extra
                }

                val layoutParams = data.mapView.layoutParams
                layoutParams.height = mapViewHeight
                data.mapView.layoutParams = layoutParams

                LocalDataManager.getInstance()
                    .cacheMapViewHeight(data.fromActivity.toString(), mapViewHeight)
            }
            data.afterView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // Pending data is cleared only if it is still the request just handled, so a newer
            // alignMapView call made meanwhile stays queued.
            if (pendingAlignData === data) pendingAlignData = null
        }
    }

    /**
     * View 显示高度的 AlignData
     */
    private data class AlignData(
        val mapView: MapView,
        val fromActivity: MapActivity,
        val afterView: View,
        val centerY: () -> Int
    )

}
