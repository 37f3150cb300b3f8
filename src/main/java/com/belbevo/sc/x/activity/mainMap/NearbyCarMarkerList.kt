/*
 * Supplies a new empty list of map overlays on each call.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.map.Overlay

internal object NearbyCarMarkerList : () -> ArrayList<Overlay> {
    override fun invoke(): ArrayList<Overlay> = ArrayList()
}
