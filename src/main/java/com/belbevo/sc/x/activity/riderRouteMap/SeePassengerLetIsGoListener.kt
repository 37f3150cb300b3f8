/*
 * Go button handler for the see panel; posts the take-order request through letIsGo for this
 * passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class SeePassengerLetIsGoListener(private val holder: RiderRouteMapActivity.SeePassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.letIsGo(holder.bean)
    }
}
