/*
 * Reverse-geocodes the destination coordinates for booking; CallCarToCityRequest stores the adcode
 * and city name and finishes target.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import kotlin.jvm.internal.Ref

internal class CallCarToAddressRequest(
        private val activity: MainMapActivity,
        val toCityCode: Ref.IntRef,
        val toCityName: Ref.ObjectRef<String>) : (SyncUtils.Target) -> Unit {

    override fun invoke(target: SyncUtils.Target) {
        // Null toAddress or latLng starts no lookup and no target.over.
        activity.model.passengerUserIntent.toAddress?.latLng?.requestInfo(CallCarToCityRequest(this, target))
    }
}
