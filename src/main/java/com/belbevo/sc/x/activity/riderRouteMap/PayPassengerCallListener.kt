/*
 * Click handler for the pay panel's call button; it passes the passenger's phone to the activity's
 * telPhone.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class PayPassengerCallListener(private val holder: RiderRouteMapActivity.PayPassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        holder.activity.telPhone(holder.bean.phone)
    }
}
