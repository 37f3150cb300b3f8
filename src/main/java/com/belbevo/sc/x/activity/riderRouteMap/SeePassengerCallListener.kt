/*
 * Call button handler for the see panel; passes the passenger's phone to the activity's telPhone.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class SeePassengerCallListener(private val holder: RiderRouteMapActivity.SeePassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.telPhone(holder.bean.phone)
    }
}
