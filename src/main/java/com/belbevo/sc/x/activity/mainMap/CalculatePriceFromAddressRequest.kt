/*
 * Reverse-geocodes the pickup coordinates for pricing; CalculatePriceFromCityRequest receives the
 * result and finishes target.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import kotlin.jvm.internal.Ref

// 算价的开始
internal class CalculatePriceFromAddressRequest(
        private val activity: MainMapActivity,
        val fromCityCode: Ref.IntRef,
        val isOneCityCount: Ref.IntRef) : (SyncUtils.Target) -> Unit {

    override fun invoke(target: SyncUtils.Target) {
        // If fromAddress or its latLng is null, no lookup starts and target.over is never called
        // from here.
        activity.model.passengerUserIntent.fromAddress?.latLng?.requestInfo(CalculatePriceFromCityRequest(this, target))
    }
}
