/*
 * Shows the matched driver and the order while the passenger is asked to confirm boarding.
 * setViewData looks up each view under rootView, so rootView must already hold the layout named by
 * layoutId. It fills those views from one OrderData and wires two taps. Neither tap does the work
 * itself: the confirm row posts ClickViewEvent with that row, and the cancel button posts
 * CancelWaitRiderComeEvent for its listeners.
 */
package com.belbevo.sc.x.activity.passengerViewHolder

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.event.CancelWaitRiderComeEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import org.xutils.x

/**
 * 等待乘客是否确认上车
 */
class WaitYesIntoCarViewHolder : PassengerViewHolder() {
    public override fun layoutId(): Int {
        return R.layout.map_passenger_wait_rider2
    }

    fun setViewData(orderData: OrderData) {
        x.image().loadToView(orderData.riderAvatar, rootView.findViewById(R.id.iv_avatar))
        rootView.findViewById<TextView>(R.id.tv_name).text = orderData.riderNickName
        rootView.findViewById<TextView>(R.id.tv_licenseNumber).text = orderData.riderLicenseNumber
        rootView.findViewById<TextView>(R.id.tv_grade).text = "" + orderData.riderGrade
        // Joins order count, colour, brand and level with runs of spaces. With 12 orders the line
        // starts "12单      ", then colour·brand, then the level. String templates render a null
        // field as "null".
        rootView.findViewById<TextView>(R.id.tv_carDetails).text =  "${orderData.riderOrderNum}单      "+
                "${orderData.riderCarColor}·${orderData.riderCarBrand}     "+
                orderData.riderCarLevelText
        // A zero appointment time skips tv_date, so it keeps its earlier text.
        if (orderData.appointmentTime != 0L) rootView.findViewById<TextView>(R.id.tv_date).text = DateFormatUtils.format(orderData.appointmentTime, "MM月dd日 HH:mm")
        rootView.findViewById<TextView>(R.id.tv_fromAddress).text = orderData.fromAddress?.name
        rootView.findViewById<TextView>(R.id.tv_toAddress).text = orderData.toAddress?.name
        rootView.findViewById<TextView>(R.id.tv_shareMoney).text = orderData.noCarpoolMoney

        // Each call replaces the row's listener rather than adding one, so repeated setViewData
        // calls post one event per tap.
        rootView.findViewById<LinearLayout>(R.id.linear_commit_rider).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickYesIntoCar()
            }
        })
        rootView.findViewById<Button>(R.id.btn_cancelOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelOrder()
            }
        })
    }

    private fun cancelOrder() {
        CancelWaitRiderComeEvent.postEvent()
    }

    private fun onClickYesIntoCar() {
        // The row is looked up again rather than taken from the click's v parameter, so listeners
        // always receive the confirm row itself.
        val view:View =  rootView.findViewById<LinearLayout>(R.id.linear_commit_rider)
        ClickViewEvent.postEvent(view)
    }
}
