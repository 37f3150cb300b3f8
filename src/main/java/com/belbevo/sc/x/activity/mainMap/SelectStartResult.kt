/*
 * Result handler for the start-address picker. It reads the chosen address from the returned
 * intent, records it and shows it as the start text. It then stores it as the intent's origin and
 * centres the map on it.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.Intent
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address

class SelectStartResult(private val activity: MainMapActivity) : BaseActivity.ResultCallback {

    override fun result(resultCode: Int, data: Intent?) {
        // If the view holder reference has been cleared, the result is dropped and the model is
        // left unchanged.
        if (activity.mainViewHolder?.get() == null) {
            return
        }
        // Requires a non-null result intent; a missing intent throws here.
        val address = data!!.getParcelableExtra<Address>("selectAddress")
        // The start address is recorded through the same last-end-address list used for
        // destinations.
        LocalDataManager.getInstance().addLastEndAddress(address)
        activity.mainViewHolder?.get()?.setStartText(address.name)
        activity.model.passengerUserIntent.fromAddress = address
        // Posted to the map view, so the camera animation runs from its message queue after this
        // callback returns.
        activity.findViewById<MapView>(R.id.bd_map).post {
            activity.findViewById<MapView>(R.id.bd_map).map.animateMapStatus(
                    MapStatusUpdateFactory.newLatLng(address.latLng))
        }
    }

}
