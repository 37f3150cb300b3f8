/*
 * Handles a driving-route result for a chosen destination. It stores the first route's distance
 * and duration in the model, records the address and shows it as the end text. It then sets the
 * address as the intent's destination. If a start address is already set, it posts a price
 * calculation, and that callback moves the map to READY_CALL_CAR.
 */
package com.belbevo.sc.x.activity.mainMap

import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.belbevo.sc.x.activity.passengerViewHolder.event.CalculatePriceEvent
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.utils.Callback

class RouteToEndAction(private val action: SelectEndAction, private val toAddress: Address) : (DrivingRouteResult) -> Unit {

    override fun invoke(t: DrivingRouteResult) {
        // Only the first route line is used; an empty routeLines list would throw here.
        action.activity.model.distance = (t.routeLines[0] as DrivingRouteLine).distance
        // Converted to milliseconds
        action.activity.model.duration = (t.routeLines[0] as DrivingRouteLine).duration * 1000L
        LocalDataManager.getInstance().addLastEndAddress(toAddress)
        action.activity.mainViewHolder?.get()?.setEndText(toAddress.name)
        action.activity.model.passengerUserIntent.toAddress = toAddress
        // With no start address yet, the destination is stored but no price is calculated and the
        // state does not change.
        if(action.activity.model.passengerUserIntent.fromAddress != null){
            CalculatePriceEvent.postEvent(true, 2, 1,
                    Callback<Any> { action.activity.setState(MainMapActivity.PassengerMapState.READY_CALL_CAR) })
        }
    }

}
