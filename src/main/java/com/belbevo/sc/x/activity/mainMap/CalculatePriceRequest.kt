/*
 * Sends the fare request once both reverse-geocode lookups have filled the shared boxes. It
 * derives the cross-city flag from the xor accumulator, builds S_CalculatePrice from the activity
 * model and the event's passenger count and car type, and posts it with a loading indicator. A
 * successful R_RidingFare reply goes to CalculatePriceSucceed, which reads activity and event back
 * from this object.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.activity.passengerViewHolder.event.CalculatePriceEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_RidingFare
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CalculatePrice
import com.belbevo.sc.x.utils.MLog
import kotlin.jvm.internal.Ref

/**
 * activity and event are public so CalculatePriceSucceed can reach them.
 */
internal class CalculatePriceRequest(val activity: MainMapActivity,
        private val isPassCity: Ref.BooleanRef,
        private val isOneCityCount: Ref.IntRef,
        private val fromCityCode: Ref.IntRef,
        val event: CalculatePriceEvent) : () -> Unit {

    override fun invoke() {
        // Any nonzero accumulator means the two city codes differed: with a box starting at 0,
        // codes 131 and 131 give 0 and false, while 131 and 289 give a nonzero value and true.
        isPassCity.element = isOneCityCount.element != 0
        MLog.e(isPassCity.element.toString())
        MLog.e(fromCityCode.element.toString())
        activity.registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_CALCULATE_PRICE)
                        .showLoading(activity)
                        .callback(SimpleCallback<R_RidingFare>(R_RidingFare::class.java)
                                .succeed(CalculatePriceSucceed(this))
                        )
                        .post(
                                // 算价
                                S_CalculatePrice(
                                        activity.model.passengerUserIntent.fromAddress,
                                        activity.model.passengerUserIntent.toAddress,
                                        activity.model.passengerUserIntent.isCanWait,
                                        event.passengerCount,
                                        event.carType,
                                        if (activity.model.isDelayed) activity.model.passengerUserIntent.time.toString() else "",
                                        activity.model.distance, activity.model.duration,
                                        fromCityCode.element,
                                        isPassCity.element
                                )
                        )
        )
    }
}
