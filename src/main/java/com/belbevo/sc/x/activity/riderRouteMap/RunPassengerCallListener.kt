/*
 * Call button handler for the run panel; passes the passenger's phone to the activity's telPhone.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class RunPassengerCallListener( private val holder:RiderRouteMapActivity.RunPassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.telPhone(holder.bean.phone)
    }
}
