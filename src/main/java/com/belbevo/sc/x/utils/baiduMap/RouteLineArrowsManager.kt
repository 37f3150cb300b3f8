/*
 * Places rotated arrow markers along a list of points at roughly fixed on-screen spacing. addToMap
 * first clears earlier arrows. It then converts the pixel spacing to meters at the current zoom
 * and walks the points, summing segment distances. At each point where the sum passes that
 * spacing, it adds a marker turned toward the following point. The work runs on a new thread, and
 * arrowsOverlays is filled and emptied under the instance lock, so clear() and a finishing
 * addToMap do not interleave their changes.
 */
package com.belbevo.sc.x.utils.baiduMap

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.simpleKotlin.getAngle
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于在路线上绘制方向箭头
 */
class RouteLineArrowsManager(val points: List<LatLng>, val space: Float = 100f) {

    val arrowsOverlays = mutableListOf<Overlay>()

    fun addToMap(map: BaiduMap) {
        Thread(Runnable {
            clear()
            val metersToEquatorPixels = map.projection.metersToEquatorPixels(1f)
            // metersToEquatorPixels(1f) gives pixels per meter, so dividing the pixel spacing by
            // it gives meters. For example, 100 px at 0.5 px per meter is 200 m between arrows.
            val realSpace = space / metersToEquatorPixels
            MLog.i("当前缩放比例下,1px 为 $metersToEquatorPixels 米;设定箭头间隔:$space px = $realSpace 米")
            val dir1s = mutableListOf<LatLng>()
            val dir2s = mutableListOf<LatLng>()
            var realDis = 0.0
            points.forEachIndexed { index, latLng ->
                if (index != 0) {
                    realDis += getDistance(points[index - 1], latLng)
                }
                // The last point never gets an arrow because it has no following point to aim at.
                // The running sum restarts after each arrow.
                if (realDis > realSpace && index < points.size - 1) {
                    dir1s.add(latLng)
                    dir2s.add(points[index + 1])
                    realDis = 0.0
                }
            }

            val arrows = mutableListOf<OverlayOptions>()
            dir1s.forEachIndexed { index, latLng ->
                val dir = getAngleForTwoPoint(latLng, dir2s[index])
                val arrOption = MarkerOptions()
                        .position(latLng)
                        .icon(arrowsIcon())
                        .anchor(0.5f, 0.5f)
                        .rotate(dir)
                arrows.add(arrOption)
            }
            val addOverlays = map.addOverlays(arrows)
            synchronized(this) { arrowsOverlays.addAll(addOverlays) }
        }).start()
    }



    private val distanceCacheMap = ConcurrentHashMap<LatLng, Double>()

    /**
     * Results are memoised in distanceCacheMap, keyed by the second argument.
     */
    private fun getDistance(latLng: LatLng, point: LatLng): Double {
        val get = distanceCacheMap[point]
        return get ?: DistanceUtil.getDistance(latLng, point).apply {
            distanceCacheMap[point] = this
        }

    }

    private fun arrowsIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_black_down)

    private fun getAngleForTwoPoint(thisPoint: LatLng, nextPoint: LatLng): Float {
        // Scales getAngle's result by 360 / 2π. The branch below maps it to 180 − angle, wrapped
        // into the range 0 to 360: an angle of 0 gives 180, and an angle of 200 gives 540 − 200 =
        // 340.
        val angle = (getAngle(nextPoint.longitude - thisPoint.longitude, nextPoint.latitude - thisPoint.latitude) * 360f / Math.PI.times(2)).toFloat()
        return if (angle < 180) {
            180 - angle
        } else {
            180 + (180 - (angle - 180))
        }
    }

    @Synchronized
    fun clear() {
        arrowsOverlays.forEach {
            it.remove()
        }
        arrowsOverlays.clear()
    }
}
