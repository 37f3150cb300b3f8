/*
 * Sends a new fee for the current order. Once the server accepts it, the fee is stored on the
 * local order data and the dialog is closed. Unlike the other requests here, it is not registered
 * with the activity and shows no loading indicator.
 */
package com.belbevo.sc.x.activity.mainMap

import android.support.v7.app.AlertDialog
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderIdFee

class SetFeeAction(private val activity: MainMapActivity,private val dialog: AlertDialog) : (Int) -> Unit {

    override fun invoke(fee: Int) {
        SimpleHttpAction(HttpMethods.METHOD_SET_FEE)
                .callback(SimpleCallback(R_Empty::class.java)
                        .succeed { _, _ ->
                            activity.model.orderData.fee = fee
                            dialog.dismiss()
                        })
                .post(S_OrderIdFee(activity.model.orderData.orderId, fee.toString()))
    }

}
