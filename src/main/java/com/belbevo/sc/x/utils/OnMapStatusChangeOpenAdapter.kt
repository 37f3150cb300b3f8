/*
 * Adapts the Baidu map status listener so callers can add finish callbacks as lambdas. The start
 * status is kept in changeStartStatus, each finish event is passed to every registered lambda, and
 * the other callbacks do nothing.
 */
package com.belbevo.sc.x.utils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus

/**
 * 开放百度地图的state状态改变
 */
class OnMapStatusChangeOpenAdapter : BaiduMap.OnMapStatusChangeListener {
    var changeStartStatus: MapStatus? = null
    val onMapStatusChangeFinishListeners: MutableList<((MapStatus?) -> Unit)> = ArrayList()
    override fun onMapStatusChange(p0: MapStatus?) {

    }

    override fun onMapStatusChangeStart(p0: MapStatus?) {
        changeStartStatus = p0
    }

    override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {

    }

    override fun onMapStatusChangeFinish(p0: MapStatus?) {
        // 倒序回调，监听器在回调中移除自身时不会漏掉其他监听器
        var size = onMapStatusChangeFinishListeners.size
        while (--size >= 0) {
            onMapStatusChangeFinishListeners[size].invoke(p0)
        }
    }
}
