/*
 * Plans a driving route from the passenger's start address to an address returned by another
 * screen; the first lambda saves that address as the destination and draws the route, and the
 * second shows an alert dialog.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.Intent
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan
import com.belbevo.sc.x.view.MDialog

internal class SelectStartEndResultCallback(private val activity: MainMapActivity) : BaseActivity.ResultCallback {
    override fun result(requestCode: Int, intent: Intent?) {
        // The result is ignored when mainViewHolder, or the value its get() returns, is null.
        activity.mainViewHolder?.get() ?: return
        val end = intent!!.getParcelableExtra<Address>("selectAddress")
        val option = DrivingRoutePlanOption().from(PlanNode.withLocation(activity.model.passengerUserIntent.fromAddress?.latLng))
                .to(PlanNode.withLocation(end?.latLng))
        requestRoutePlan(option, {
            activity.model.passengerUserIntent.toAddress = end
            activity.mainMapOverlayManager.drawRouteLine(it)
        }, {
            MDialog.Builder(activity)
                    .setTitle("提示").setMsg("起点与终点距离太近了").show()

        })

    }

}
