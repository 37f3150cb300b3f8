/*
 * Stores the pickup's adcode and city name from the reverse-geocode result into the owner's shared
 * boxes, then marks target done.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils

internal class CallCarFromCityRequest(
        private val owner: CallCarFromAddressRequest,
        private val target: SyncUtils.Target) : (ReverseGeoCodeResult) -> Unit {

    override fun invoke(result: ReverseGeoCodeResult) {
        owner.fromCityCode.element = result.addressDetail.adcode.toInt()
        owner.fromCityName.element = result.addressDetail.city
        // Reports true whatever city was found.
        target.over(true)
    }
}
