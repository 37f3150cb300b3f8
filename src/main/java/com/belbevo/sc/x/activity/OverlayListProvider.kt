/*
 * Factory function that returns a new, empty list of map overlays on every call.
 */
package com.belbevo.sc.x.activity

import com.baidu.mapapi.map.Overlay

internal object OverlayListProvider : () -> ArrayList<Overlay> {
    override fun invoke(): ArrayList<Overlay> {
        return ArrayList()
    }
}
