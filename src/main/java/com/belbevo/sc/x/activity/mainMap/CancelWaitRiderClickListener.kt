/*
 * Dialog button handler that cancels the passenger's current order while a rider is being found.
 * It posts the order id, and on success it updates OrderManager and resets the map to MAIN. It
 * then opens the cancel-order screen with request code 413, whose result goes to
 * CancelOrderResultCallback.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.DialogInterface
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.activity.PassengerCancelOrderActivity
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId

class CancelWaitRiderClickListener(private val activity: MainMapActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog and the button index are ignored, so any button wired to this listener posts
        // the cancellation.
        activity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_PASSENGER_CANCEL_ORDER_IS_PICK)
                .showLoading(activity)
                .callback(SimpleCallback(Any::class.java)
                        .succeed { _, _ ->
                            val orderId = activity.model.orderData.orderId
                            // The order id is captured above before this call, so the cancel
                            // screen gets the id of the order just cancelled whatever this call
                            // does to the model.
                            OrderManager.passenger_passengerCancelOrder()
                            activity.setState(MainMapActivity.PassengerMapState.MAIN)
                            activity.startActivityForResult(PassengerCancelOrderActivity.getStartIntent(activity.getThis(), orderId),
                                    413, CancelOrderResultCallback)
                        })
                .post(S_OrderId(activity.model.orderData.orderId)))
    }

}
