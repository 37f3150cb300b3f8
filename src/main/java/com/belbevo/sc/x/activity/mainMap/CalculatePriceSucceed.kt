/*
 * Applies a successful fare reply: stores both prices in the model, shows them on the ready-call
 * view holder and notifies the event callback.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_RidingFare

internal class CalculatePriceSucceed(private val owner: CalculatePriceRequest) : SimpleCallback.RequestSucceed {
    override fun succeed(s: String?, o: Any?) {
        // A null or non-R_RidingFare o makes this cast throw.
        val fare = o as R_RidingFare
        owner.activity.model.buPinCheMoney = fare.totalMoney
        owner.activity.model.pinCheMoney = fare.totalMoneyMake
        owner.activity.readyCallCarViewHolder?.get()?.setMoney(owner.activity.model.pinCheMoney, owner.activity.model.buPinCheMoney)
        owner.event.callback?.callback(null)
    }
}
