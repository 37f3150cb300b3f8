/*
 * Arrive handler for the take panel; reports reaching the passenger's origin, which moves them to
 * phase 7 on success.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class TakePassengerArriveListener(private  val holder:RiderRouteMapActivity.TakePassengerHolder):View.OnClickListener {
    override fun onClick(v: View?) {
        holder.activity.arrivePassengerFrom(holder.bean)
    }


}
