/*
 * Call handler for the take panel; passes the passenger's phone to the activity's telPhone.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View

class TakePassengerCallListener( private  val h:RiderRouteMapActivity.TakePassengerHolder) :View.OnClickListener{
    override fun onClick(v: View?) {
        h.activity.telPhone(h.bean.phone)
    }
}
