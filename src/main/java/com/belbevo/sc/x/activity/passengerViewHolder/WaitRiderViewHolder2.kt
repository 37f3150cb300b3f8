/*
 * Fills the driver-and-order panel from one OrderData and turns its cancel button into an event.
 * setViewData looks up each view under rootView, so rootView must already hold the layout named by
 * layoutId. Cancelling does no work here: it only posts CancelWaitRiderComeEvent for its listeners
 * to handle.
 */
package com.belbevo.sc.x.activity.passengerViewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.event.CancelWaitRiderComeEvent
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import org.xutils.x

/**
 * 显示接单司机与订单信息，可取消订单
 */
class WaitRiderViewHolder2 : PassengerViewHolder() {
    override fun layoutId(): Int {
        return R.layout.map_passenger_wait_rider3
    }

    @SuppressLint("SetTextI18n")
    fun setViewData(orderData: OrderData) {
        x.image().loadToView(orderData.riderAvatar, rootView.findViewById(R.id.iv_avatar))
        rootView.findViewById<TextView>(R.id.tv_name).text = orderData.riderNickName ?: "" + orderData.riderPhone
        rootView.findViewById<TextView>(R.id.tv_licenseNumber).text = orderData.riderLicenseNumber
        // The empty-string prefix turns the grade into text through concatenation, whatever its
        // type.
        rootView.findViewById<TextView>(R.id.tv_grade).text = "" + orderData.riderGrade
        rootView.findViewById<TextView>(R.id.passenger_phone).text = "" + orderData.riderPhone
        rootView.findViewById<TextView>(R.id.tv_carDetails).text =  "" +orderData.riderCarBrand
        // A zero appointment time leaves tv_date untouched, so it keeps the layout's text or the
        // text from an earlier call.
        if (orderData.appointmentTime != 0L) rootView.findViewById<TextView>(R.id.tv_date).text = DateFormatUtils.format(orderData.appointmentTime, "MM月dd日 HH:mm")
        rootView.findViewById<TextView>(R.id.tv_fromAddress).text = orderData.fromAddress?.name
        rootView.findViewById<TextView>(R.id.tv_toAddress).text = orderData.toAddress?.name
        rootView.findViewById<TextView>(R.id.tv_shareMoney).text = orderData.noCarpoolMoney

        // setOnClickListener replaces any earlier listener, so calling setViewData again for a new
        // order does not stack cancel handlers.
        rootView.findViewById<Button>(R.id.btn_cancelOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelOrder()
            }
        })
    }

    private fun cancelOrder() {
        CancelWaitRiderComeEvent.postEvent()
    }
}
