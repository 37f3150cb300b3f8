/*
 * Submits the passenger's ride request in one of two ways: a scheduled call when the model is in
 * delayed mode, or an immediate call otherwise. Before posting, it marks the trip as cross-city
 * when the two city codes differ and prefixes the address names with their city names. The action
 * reads and writes the shared Ref holders and the activity's model. A successful delayed call
 * opens the on-the-way screen and returns the map to MAIN. A successful immediate call fills
 * orderData and moves the map to WAIT_RIDER_FIND.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.activity.OnTheWayRiderActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_OrderIdCode
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CallCar
import com.belbevo.sc.x.http.request.bean.common.S_CallCarNow
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are shared mutable cells, so the codes and names are read when invoke runs, not
 * when the action is built. The caller sees the isPassCity value written here.
 */
class CallCarPassCityAction(
        private val activity: MainMapActivity,
        private val isPassCity: Ref.BooleanRef,
        private val fromCityCode: Ref.IntRef,
        private val toCityCode: Ref.IntRef,
        private val fromCityName: Ref.ObjectRef<String>,
        private val toCityName: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        // For example, codes 10 and 10 give false, so the names stay as they are; codes 10 and 20
        // give true.
        isPassCity.element = fromCityCode.element != toCityCode.element
        // Cross-city trips prefix the address names with their city names
        if(isPassCity.element){
            // The prefix is only added when the name does not already start with it, so running
            // this twice on the same intent keeps "A" and "Station" as "A-Station". If
            // fromAddress is null, nothing is assigned.
            val fromPrefix = "" + fromCityName.element + "-"
            if (activity.model.passengerUserIntent.fromAddress?.name?.startsWith(fromPrefix) != true) {
                activity.model.passengerUserIntent.fromAddress?.name =
                        fromPrefix + activity.model.passengerUserIntent.fromAddress?.name
            }
            val toPrefix = "" + toCityName.element + "-"
            if (activity.model.passengerUserIntent.toAddress?.name?.startsWith(toPrefix) != true) {
                activity.model.passengerUserIntent.toAddress?.name =
                        toPrefix + activity.model.passengerUserIntent.toAddress?.name
            }
        }
        if(activity.model.isDelayed){
            // The scheduled request is the only one that carries the origin city code and the
            // cross-city flag. In its success handler, orderId must parse as a long and both
            // addresses must be non-null, or the handler throws.
            activity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_CALL_CAR_DETAILS)
                    .showLoading(activity)
                    .callback(SimpleCallback(R_OrderIdCode::class.java)
                            .succeed { _, d ->
                                activity.startActivity(OnTheWayRiderActivity.getStartIntent(activity,
                                        java.lang.Long.parseLong((d as R_OrderIdCode).orderId), activity.model.passengerUserIntent.fromAddress!!.name,
                                        activity.model.passengerUserIntent.toAddress!!.name, activity.model.passengerUserIntent.time))
                                // Delayed mode is switched off before the state returns to MAIN.
                                activity.setDelayedMode(false)
                                activity.setState(MainMapActivity.PassengerMapState.MAIN)
                            })
                    .post(S_CallCar(activity.model.passengerUserIntent, activity.model.distance,
                            activity.model.duration,fromCityCode.element,isPassCity.element))
            )
        }else{
            // The immediate request sends only the intent, distance and duration, with no city
            // code or cross-city flag.
            activity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_CALL_CAR)
                    .showLoading(activity)
                    .callback(SimpleCallback(R_OrderIdCode::class.java)
                            .succeed { _, data ->
                                data as R_OrderIdCode
                                // The OrderManager call runs first. Only after it are the returned
                                // id and code written into orderData.
                                OrderManager.passenger_createRealOrder()
                                activity.model.orderData.orderId = data.orderId
                                activity.model.orderData.orderCode = data.orderCode
                                activity.model.orderData.isRider = false
                                // The intent is parsed into orderData after the id, code and rider
                                // flag are set.
                                OrderData.parse(activity.model.passengerUserIntent, activity.model.orderData)
                                // Both prices are stored as strings, so 12 becomes "12".
                                activity.model.orderData.noCarpoolMoney = "" + activity.model.buPinCheMoney
                                activity.model.orderData.carpoolMoney = "" + activity.model.pinCheMoney
                                activity.model.orderData.orderPhase = 1
                                // Keeps a copy of the intent as it was submitted, separate from
                                // the live passengerUserIntent.
                                activity.model.loadingPassengerUserIntent = activity.model.passengerUserIntent.copy()
                                // Records, as epoch milliseconds, when the wait for a rider began.
                                LocalDataManager.getInstance().waitTimeMillis = System.currentTimeMillis()
                                activity.setState(MainMapActivity.PassengerMapState.WAIT_RIDER_FIND)
                            })
                    .post(S_CallCarNow(activity.model.passengerUserIntent, activity.model.distance, activity.model.duration)))
        }
    }

}
