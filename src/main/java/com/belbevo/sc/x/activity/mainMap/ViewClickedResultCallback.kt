/*
 * Handles the city picker's result: it stores the chosen City in LocalDataManager, shows its name,
 * and queues a resume callback that resets the start text and animates the map to the city's
 * coordinates, repeating the animation two seconds later.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.Intent
import android.widget.TextView
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.utils.MLog

/**
 * 当结果返回
 */
internal class ViewClickedResultCallback(private val activity: MainMapActivity) : BaseActivity.ResultCallback {
    override fun result(requestCode: Int, intent: Intent?) {
        if (intent != null) {
            // A null intent or a missing CITY_NAME extra leaves everything unchanged.
            val city = intent.getParcelableExtra<City>("CITY_NAME")
            city?.let { selectedCity ->
                LocalDataManager.getInstance().inCity = selectedCity
                val cityView = activity.findViewById<TextView>(R.id.tv_dis_city)
                cityView.text = selectedCity.cityName
                // The map and holder updates are not run here but registered with
                // addOnResumeCallback, so they happen when the activity's resume callbacks run.
                activity.addOnResumeCallback(BaseActivity.ResumeCallBack {
                    MLog.e("onViewClicked: ${Thread.currentThread().id}")
                    activity.mainViewHolder?.get()?.setStartText("正在获取上车地点.")
                    val mapView = activity.findViewById<MapView>(R.id.bd_map)
                    mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                            .target(LatLng(selectedCity.latitude, selectedCity.longitude)).build()))

                    // The same target is animated again after 2000 ms, with the MapView looked up
                    // anew inside the delayed block.
                    activity.findViewById<MapView>(R.id.bd_map).postDelayed({
                        val mapView2 = activity.findViewById<MapView>(R.id.bd_map)
                        mapView2.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                                .target(LatLng(selectedCity.latitude, selectedCity.longitude)).build()))
                    }, 2000)

                })
            }
        }
    }


}
