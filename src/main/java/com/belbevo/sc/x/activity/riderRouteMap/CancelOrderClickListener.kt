/*
 * A dialog button handler that cancels one passenger's order. It posts the order id with a loading
 * indicator and hands the action to registerDestroyCancelHttpAction. On success it tells
 * OrderManager and removes the bean from the model. It then finishes the activity if no passengers
 * remain, or rebuilds the views otherwise.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.content.DialogInterface
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId

class CancelOrderClickListener(private val activity: RiderRouteMapActivity, private val bean: OnTheWayPassengerBean) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, position: Int) {
        activity.registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_RIDER_CANCEL_ROUTE_ORDER)
                        .showLoading(activity.getThis())
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed { _, _ ->
                                    OrderManager.rider_riderCancelRouteOrder(bean)
                                    activity.model!!.passengers.remove(bean)
                                    // An empty list closes the screen here. The activity's inner
                                    // cancel handler reopens the picker instead.
                                    if (activity.model!!.passengers.isEmpty()) activity.finish() else activity.refreshViewData()
                                })
                        .post( S_OrderId(bean.orderId.toString()))
        )

    }

}
