/*
 * Redraws a driving route on resume, taking each endpoint from loadingPassengerUserIntent when
 * present and otherwise from orderData.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan

internal class SetStateFallbackResumeCallback(private val activity: MainMapActivity) : BaseActivity.ResumeCallBack {
    override fun resume() {
        // Start and end fall back independently, so one may come from each source; orderData's
        // address must be non-null when it is used, or !! throws.
        val startLatLng = activity.model.loadingPassengerUserIntent?.fromAddress?.latLng
                ?: activity.model.orderData.fromAddress!!.latLng
        val endLatLng = activity.model.loadingPassengerUserIntent?.toAddress?.latLng
                ?: activity.model.orderData.toAddress!!.latLng
        val option = DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng)).to(PlanNode.withLocation(endLatLng))
        requestRoutePlan(option, { activity.mainMapOverlayManager.drawRouteLine(it) })
    }
}
