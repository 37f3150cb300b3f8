/*
 * Result handler for the destination pick: it reads the chosen Address and asks for a driving
 * route from the stored start address to it. RouteToEndAction receives the route result along with
 * the address. The second lambda shows a dialog saying the start and end are too close.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.Intent
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan
import com.belbevo.sc.x.view.MDialog

/**
 * 选择目的地的结果: 规划起点到目的地的路线, 成功后由RouteToEndAction记录目的地并算价
 */
class SelectEndAction(val activity: MainMapActivity) : BaseActivity.ResultCallback {
    override fun result(resultCode: Int, data: Intent?) {
        // The key matches SelectAddressActivity.RESULT_DATA_ADDRESS; a cancelled pick with no data
        // returns here.
        val toAddress = data?.getParcelableExtra<Address>("selectAddress") ?: return
        // The start address must already be set, because fromAddress!! throws when it is null.
        DrivingRoutePlanOption().from(PlanNode.withLocation(activity.model.passengerUserIntent.fromAddress!!.latLng))
                .to(PlanNode.withLocation(toAddress.latLng))
                .requestRoutePlan(RouteToEndAction(this, toAddress)) {
                    MDialog.Builder(activity).setTitle("提示").setMsg("起点与终点距离太近了").show()
                }
    }
}
