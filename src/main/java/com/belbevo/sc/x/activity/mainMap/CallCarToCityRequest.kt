/*
 * Writes the destination's adcode and city name into the owner's shared boxes from the
 * reverse-geocode result, then marks target done.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils

internal class CallCarToCityRequest(
        private val owner: CallCarToAddressRequest,
        private val target: SyncUtils.Target) : (ReverseGeoCodeResult) -> Unit {

    override fun invoke(result: ReverseGeoCodeResult) {
        owner.toCityCode.element = result.addressDetail.adcode.toInt()
        owner.toCityName.element = result.addressDetail.city
        // Always passes true to over.
        target.over(true)
    }
}
