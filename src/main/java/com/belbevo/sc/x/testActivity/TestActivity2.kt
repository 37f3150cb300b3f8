/*
 * A Baidu map test screen that draws the first driving route between two fixed points and drives
 * zoom and panning from a seek bar and map gestures. Touch events from the map go to a
 * GestureDetector, where a double tap animates a one-level zoom-in and a scroll pans the map. They
 * also go to a ScaleGestureDetector whose pinch handler only logs the zoom it would reach.
 * zoomValueAnimator is the shared state that keeps double-tap animations from overlapping.
 */
package com.belbevo.sc.x.testActivity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.Button
import android.widget.SeekBar
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.utils.Callback
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils
import com.belbevo.sc.x.utils.baiduMap.RouteLineOverlaysManager

class TestActivity2 : BaseActivity() {
    /**
     * Holds the last zoom animation; animateZoomInBy checks it to drop new requests while one is
     * running.
     */
    private var zoomValueAnimator: ValueAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test2)
        val mMapView = findViewById<MapView>(R.id.map)
        // The MapView gets the activity's create call and saved state before the map is used.
        mMapView.onCreate(this, savedInstanceState)
        initMapView(mMapView)

        findViewById<Button>(R.id.btn).setOnClickListener { startActivity(Intent(this, TestActivity3::class.java)) }

        // Both points share latitude 40.0 and lie four degrees of longitude apart.
        BaiduSimpleUtils.drivingSearch(DrivingRoutePlanOption()
                .from(PlanNode.withLocation(LatLng(40.0, 116.0)))
                .to(PlanNode.withLocation(LatLng(40.0, 120.0))), object : Callback<DrivingRouteResult> {

            override fun callback(result: DrivingRouteResult) {
                Drawline(mMapView, result.routeLines[0])
            }
        })

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar,
                                           progress: Int,
                                           fromUser: Boolean) {
                // Zoom level is (300 + progress*16)/100: progress 0 gives 3.0, each step adds
                // 0.16, and progress 100 gives 19.0.
                mMapView.map.setMapStatus(MapStatusUpdateFactory.zoomTo(((300+progress*16)/100F)))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val onGesture = object : GestureDetector.SimpleOnGestureListener(){
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Zooms in by one level from the current zoom over one second.
                animateZoomInBy(mMapView.map, 1F, Point(e.x.toInt(),e.y.toInt()))
                return true
            }

            override fun onScroll(e1: MotionEvent,
                                  e2: MotionEvent,
                                  distanceX: Float,
                                  distanceY: Float): Boolean {
                MLog.d("onScroll() called with: e1 = [" + e1 + "], e2 = [" + e2 + "], distanceX = [" + distanceX + "], distanceY = [" + distanceY + "]")

                MLog.d("onScroll: ${mMapView.map.mapStatus.zoom}")

                // distanceX and distanceY are the movement since the previous scroll event
                // (previous minus current position), truncated to Int and passed straight to
                // scrollBy.
                mMapView.map.setMapStatus(MapStatusUpdateFactory.scrollBy(distanceX.toInt(), distanceY.toInt()))

                return true
            }
        }

        val onGesture2 = object : ScaleGestureDetector.SimpleOnScaleGestureListener(){
            // Returning true makes the detector take the current span as the next previous span,
            // so each logged difference covers one event. For example, spans of 400 then 600 log
            // zoom 12.0->12.2. The map zoom itself is not changed here.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val currentSpan = detector.currentSpan
                val previousSpan = detector.previousSpan
                MLog.i("$previousSpan->$currentSpan")
                val zoom = mMapView.map.mapStatus.zoom
                MLog.i("$zoom->${zoom+((currentSpan-previousSpan)*0.001F)}")
                return true
            }
        }
        val sScaleGestureDetector = ScaleGestureDetector(this,onGesture2)

        val gestureDetector = GestureDetector(this, onGesture)
        gestureDetector.setOnDoubleTapListener(onGesture)
        // Each event goes to both detectors in turn, so a pinch reaches the scale detector even
        // while the gesture detector also sees it.
        mMapView.map.setOnMapTouchListener { event ->
            gestureDetector.onTouchEvent(event)
            sScaleGestureDetector.onTouchEvent(event)
        }
    }

    var mapStatus : MapStatus? = null

    private var isDouble = false

    private fun Drawline(mMapView: MapView, mRouteLine: DrivingRouteLine) {
        //路线及标志物图层
        val overlaysManager = RouteLineOverlaysManager(mRouteLine)
        //添加路线及标志物到地图
        overlaysManager.addToMap(mMapView.map)
        //缩放地图到合适的视角
        overlaysManager.zoomToSpan(mMapView.map)
    }

    private fun animateZoomInBy(baiduMap: BaiduMap, amount: Float, point: Point) {
        // While an animation runs, further double taps are ignored rather than stacking zoom
        // changes.
        if (zoomValueAnimator != null && zoomValueAnimator!!.isRunning) {
            return
        }
        // From zoom 12.0 with amount 1 the animator runs from 12.0 to 13.0, and each frame applies
        // the animated value with zoomTo.
        val beginZoom = baiduMap.mapStatus.zoom

        zoomValueAnimator = ValueAnimator.ofFloat(beginZoom, beginZoom + amount)

        zoomValueAnimator!!.addUpdateListener { animation ->
            MLog.i("TestActivity2：animateZoomInBy: ${animation.animatedValue}")
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(animation.animatedValue as Float))
        }

        zoomValueAnimator!!.duration = 1000
        zoomValueAnimator!!.start()
    }
}
