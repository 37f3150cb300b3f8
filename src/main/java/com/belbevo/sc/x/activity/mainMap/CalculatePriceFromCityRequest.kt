package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils

internal class CalculatePriceFromCityRequest(
        private val owner: CalculatePriceFromAddressRequest,
        private val target: SyncUtils.Target) : (ReverseGeoCodeResult) -> Unit {

    override fun invoke(result: ReverseGeoCodeResult) {
        // Runs after reverse geocoding the start point and fills the shared refs read by
        // CalculatePriceRequest.
        owner.fromCityCode.element = result.addressDetail.adcode.toInt()
        // both city codes are xor-ed in; the result is 0 when they are equal
        owner.isOneCityCount.element = result.cityCode xor owner.isOneCityCount.element
        target.over(true)
    }
}
