/*
 * Reacts to a successful rider-location request by planning a driving route between the loading
 * intent's start and end and drawing it unless the search was cancelled; the second lambda hands
 * both endpoints to drawOriginTerminus instead.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_GetRiderLocation
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan

internal class SetStateSucceedCallback(private val activity: MainMapActivity) : SimpleCallback.RequestSucceed {
    override fun succeed(message: String?, data: Any?) {
        // data must be a non-null R_GetRiderLocation, or the cast throws.
        val re = data as R_GetRiderLocation
        val latLng = LatLng(re.latitude.toDouble(), re.longitude.toDouble())
        val startLatLng = activity.model.loadingPassengerUserIntent!!.fromAddress!!.latLng
        val endLatLng = activity.model.loadingPassengerUserIntent!!.toAddress!!.latLng
        val option = DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng)).to(PlanNode.withLocation(endLatLng))
        requestRoutePlan(option, {
            // isCancelSearch is read when the result arrives, so a cancel made while the request
            // is pending stops the drawing.
            if (activity.model.isCancelSearch) return@requestRoutePlan
            activity.mainMapOverlayManager.drawRouteLine(it)
        }, {
            activity.mainMapOverlayManager.drawOriginTerminus(startLatLng, endLatLng)
        })

    }
}
