/*
 * Reverse-geocodes the pickup coordinates for booking; CallCarFromCityRequest stores the pickup
 * adcode and city name and finishes target.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import kotlin.jvm.internal.Ref

// 约车的开始
internal class CallCarFromAddressRequest(
        private val activity: MainMapActivity,
        val fromCityCode: Ref.IntRef,
        val fromCityName: Ref.ObjectRef<String>) : (SyncUtils.Target) -> Unit {

    override fun invoke(target: SyncUtils.Target) {
        // Null fromAddress or latLng starts no lookup, so target.over is not called here.
        activity.model.passengerUserIntent.fromAddress?.latLng?.requestInfo(CallCarFromCityRequest(this, target))
    }
}
