/*
 * Call handler for the up-car panel; passes the passenger's phone to the activity's telPhone.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class UpCarPassengerCallListener(private val  holder: RiderRouteMapActivity.UpCarPassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.telPhone(holder.bean.phone)
    }
}
