/*
 * Cancel handler for the take panel; opens the activity's confirmation dialog for this passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class TakePassengerCancelListener(private val holder: RiderRouteMapActivity.TakePassengerHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.activity.cancelOrder(holder.bean)
    }
}
