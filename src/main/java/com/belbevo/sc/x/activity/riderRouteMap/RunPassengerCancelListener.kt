/*
 * Cancel handler for the run panel; opens the activity's confirmation dialog for this passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class RunPassengerCancelListener(private val holder: RiderRouteMapActivity.RunPassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.cancelOrder(holder.bean)
    }
}
