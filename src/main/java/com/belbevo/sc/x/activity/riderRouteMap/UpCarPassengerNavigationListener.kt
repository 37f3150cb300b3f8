/*
 * Navigation handler for the up-car panel; starts navigation from the current location to the
 * passenger's destination.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class UpCarPassengerNavigationListener(private val holder: RiderRouteMapActivity.UpCarPassengerHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        holder.navigation()
    }
}
