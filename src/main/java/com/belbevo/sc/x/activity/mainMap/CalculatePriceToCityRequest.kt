/*
 * Stores the destination's adcode for pricing and mixes its city code into the shared accumulator,
 * then finishes target.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils

internal class CalculatePriceToCityRequest(
        private val owner: CalculatePriceToAddressRequest,
        private val target: SyncUtils.Target) : (ReverseGeoCodeResult) -> Unit {

    override fun invoke(result: ReverseGeoCodeResult) {
        owner.toCityCode.element = result.addressDetail.adcode.toInt()
        // xor is order-independent, so either lookup may finish first.
        owner.isOneCityCount.element = result.cityCode xor owner.isOneCityCount.element
        target.over(true)

    }
}
