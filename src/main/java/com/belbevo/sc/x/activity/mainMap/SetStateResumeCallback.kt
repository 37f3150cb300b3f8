/*
 * On resume, plans a driving route between the passenger intent's from and to addresses and draws
 * it on the map.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan

internal class SetStateResumeCallback(private val activity: MainMapActivity) : BaseActivity.ResumeCallBack {
    override fun resume() {
        // Both addresses must already be set; a null one makes !! throw before any request is
        // sent.
        val startLatLng = activity.model.passengerUserIntent.fromAddress!!.latLng
        val endLatLng = activity.model.passengerUserIntent.toAddress!!.latLng
        val option = DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng)).to(PlanNode.withLocation(endLatLng))
        requestRoutePlan(option, { activity.mainMapOverlayManager.drawRouteLine(it) })
    }
}
