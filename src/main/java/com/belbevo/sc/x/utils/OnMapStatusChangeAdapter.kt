/*
 * Implements Baidu's map status change listener so callers can supply only start and finish
 * handlers through chained setters. Each handler receives the possibly null MapStatus if a lambda
 * has been set. The reason-carrying start callback and the in-progress change callback are left
 * empty.
 */
package com.belbevo.sc.x.utils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus

class OnMapStatusChangeAdapter : BaiduMap.OnMapStatusChangeListener {

    private var onMapStatusChangeStartListener: ((MapStatus?) -> Unit)? = null
    private var onMapStatusChangeFinishListener: ((MapStatus?) -> Unit)? = null

    override fun onMapStatusChangeStart(status: MapStatus?) {
        onMapStatusChangeStartListener?.invoke(status)
    }

    /**
     * This overload never reaches the start lambda; only the single-argument
     * onMapStatusChangeStart forwards to it.
     */
    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
    }

    override fun onMapStatusChange(status: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(status: MapStatus?) {
        onMapStatusChangeFinishListener?.invoke(status)
    }

    /**
     * Calling it again replaces the earlier lambda. Returning this allows chaining, e.g.
     * OnMapStatusChangeAdapter().onMapStatusChangeStart { }.onMapStatusChangeFinish { }.
     */
    fun onMapStatusChangeStart(listener: ((MapStatus?) -> Unit)): OnMapStatusChangeAdapter {
        this.onMapStatusChangeStartListener = listener
        return this
    }

    fun onMapStatusChangeFinish(listener: ((MapStatus?) -> Unit)): OnMapStatusChangeAdapter {
        this.onMapStatusChangeFinishListener = listener
        return this
    }
}
