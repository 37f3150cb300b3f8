/*
 * Reverse-geocodes the destination coordinates for pricing; CalculatePriceToCityRequest stores the
 * result and finishes target.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import kotlin.jvm.internal.Ref

internal class CalculatePriceToAddressRequest(
        private val activity: MainMapActivity,
        val toCityCode: Ref.IntRef,
        val isOneCityCount: Ref.IntRef) : (SyncUtils.Target) -> Unit {

    override fun invoke(target: SyncUtils.Target) {
        // Null toAddress or latLng means no lookup and no target.over from here.
        activity.model.passengerUserIntent.toAddress?.latLng?.requestInfo(CalculatePriceToCityRequest(this, target))
    }
}
