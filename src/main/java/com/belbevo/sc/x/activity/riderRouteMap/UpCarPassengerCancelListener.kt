/*
 * Cancel handler for the up-car panel; opens the activity's confirmation dialog for this
 * passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class UpCarPassengerCancelListener(private val holder: RiderRouteMapActivity.UpCarPassengerHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        holder.activity.cancelOrder(holder.bean)
    }
}
