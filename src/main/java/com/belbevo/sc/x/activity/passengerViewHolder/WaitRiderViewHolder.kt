/*
 * Fills a passenger view from an OrderData and handles taps on it. initView looks up the child
 * views and sends their clicks to onViewClicked. setOrderData writes the avatar, rider, car, time,
 * address and price text. onViewClicked posts events or expands and collapses a details panel. The
 * lateinit fields are set only in initView, so it must run before setOrderData or onViewClicked.
 * isShowDetails keeps the arrow icon and the panel's visibility in step.
 */
package com.belbevo.sc.x.activity.passengerViewHolder

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.event.CancelWaitRiderComeEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import com.belbevo.sc.x.view.RoundImageView
import org.xutils.x

class WaitRiderViewHolder : PassengerViewHolder() {

    lateinit var tvLicenseNumber: TextView

    lateinit var tvCarDetails: TextView

    lateinit var tvGrade: TextView

    lateinit var tvName: TextView

    lateinit var ivAvatar: RoundImageView


    lateinit var ivDetails: ImageView

    lateinit var clDetails: ConstraintLayout

    lateinit var tvTime: TextView

    lateinit var tvFrom: TextView

    lateinit var tvTo: TextView

    lateinit var tvNoShareMoney: TextView

    lateinit var tvShareMoney: TextView

    lateinit var tvFee: TextView

    /**
     * Delegates to layoutIdRes so the layout resource is named in one place.
     */
    override fun layoutId(): Int {
        return this.layoutIdRes()
    }

    /**
     * Calls super.initView first; the view must be non-null, because the !! below throws a
     * NullPointerException otherwise.
     */
    override fun initView(view: View?) {
        super.initView(view)
        tvLicenseNumber = view!!.findViewById<TextView>(R.id.tv_licenseNumber)
        tvCarDetails = view.findViewById<TextView>(R.id.tv_carDetails)
        tvGrade = view.findViewById<TextView>(R.id.tv_grade)
        tvName = view.findViewById<TextView>(R.id.tv_name)
        ivAvatar = view.findViewById<RoundImageView>(R.id.iv_avatar)
        ivDetails = view.findViewById<ImageView>(R.id.iv_details)
        clDetails = view.findViewById<ConstraintLayout>(R.id.cl_details)
        tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvFrom = view.findViewById<TextView>(R.id.tv_from)
        tvTo = view.findViewById<TextView>(R.id.tv_to)
        tvNoShareMoney = view.findViewById<TextView>(R.id.tv_noShareMoney)
        tvShareMoney = view.findViewById<TextView>(R.id.tv_shareMoney)
        tvFee = view.findViewById<TextView>(R.id.tv_fee)

        view.findViewById<View>(R.id.iv_RQCode).setOnClickListener { onViewClicked(it) }
        view.findViewById<View>(R.id.tv_callFamily).setOnClickListener { onViewClicked(it) }
        view.findViewById<View>(R.id.tv_helper).setOnClickListener { onViewClicked(it) }
        view.findViewById<View>(R.id.tv_cancelOrder).setOnClickListener { onViewClicked(it) }
        view.findViewById<View>(R.id.tv_weather).setOnClickListener { onViewClicked(it) }
        tvFee.setOnClickListener { onViewClicked(it) }
        clDetails.setOnClickListener { onViewClicked(it) }
        ivDetails.setOnClickListener { onViewClicked(it) }
    }

    /**
     * True while the details panel is expanded; it starts false and is changed only in
     * onViewClicked.
     */
    private var isShowDetails = false

    fun setOrderData(orderData: OrderData) {
        x.image().loadToView(orderData.riderAvatar, ivAvatar)

        // A fee of zero or less leaves tvFee's text unchanged, so a fee of 0 keeps whatever the
        // view already showed.
        if (orderData.fee > 0) {
            tvFee.text = orderData.fee.toString()
        }

        tvName.text = orderData.riderNickName
        tvGrade.text = orderData.riderGrade.toString() + ""
        // For example, 12 orders, colour "red", brand "B" and level text "L" give "12单      red·B
        // L".
        tvCarDetails.text = orderData.riderOrderNum.toString() + "单      " +
                orderData.riderCarColor + "·" + orderData.riderCarBrand + "     " + orderData.riderCarLevelText
        tvLicenseNumber.text = orderData.riderLicenseNumber

        tvTime.text = DateFormatUtils.format(orderData.appointmentTime, "MM月dd日 HH:mm")
        // Both addresses must be set, since each !! throws a NullPointerException on a null
        // address.
        tvFrom.text = orderData.fromAddress!!.name
        tvTo.text = orderData.toAddress!!.name
        tvNoShareMoney.text = orderData.noCarpoolMoney
        tvShareMoney.text = orderData.carpoolMoney
    }

    internal fun onViewClicked(view: View) {
        when (view.id) {
            // Forwards the tapped view itself in the event, so its handler can still tell the fee
            // text from the code icon by id.
            R.id.tv_fee, R.id.iv_RQCode -> {
                ClickViewEvent.postEvent(view)
            }
            R.id.cl_details -> {
                // Tapping the open panel collapses it and resets the flag, so the next arrow tap
                // expands it again.
                isShowDetails = false
                ivDetails.setImageResource(R.mipmap.ic_arrow_down2)
                clDetails.visibility = View.GONE
            }
            R.id.iv_details -> {
                // Flips the flag and then matches the icon to it: from false, one tap shows the up
                // arrow and the panel, and a second tap restores the down arrow and hides the
                // panel.
                isShowDetails = !isShowDetails
                if (isShowDetails) {
                    ivDetails.setImageResource(R.mipmap.ic_arrow_up2)
                    clDetails.visibility = View.VISIBLE
                } else {
                    ivDetails.setImageResource(R.mipmap.ic_arrow_down2)
                    clDetails.visibility = View.GONE
                }
            }
            R.id.tv_cancelOrder -> {
                // Posts a cancel event that carries no order data.
                CancelWaitRiderComeEvent.postEvent()
            }
        }
    }

    fun layoutIdRes(): Int {
        return R.layout.map_passenger_wait_rider
    }
}
