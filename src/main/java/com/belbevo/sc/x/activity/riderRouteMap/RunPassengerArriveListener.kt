/*
 * Arrive button handler for the run panel; asks the activity to fetch the fare for this passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class RunPassengerArriveListener(private val holder: RiderRouteMapActivity.RunPassengerHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.activity.arrive(holder.bean)
    }
}
