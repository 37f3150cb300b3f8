/*
 * Navigation handler for the take panel; starts navigation from the current location to the
 * passenger's pickup.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class TakePassengerNavigationListener(private  val holder:RiderRouteMapActivity.TakePassengerHolder):View.OnClickListener {
    override fun onClick(v: View?) {
        holder.navigation()
    }
}
