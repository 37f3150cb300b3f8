/*
 * Binds an OnTheWayPassengerBean into a row of item_on_the_way_passenger: initView caches the
 * child views and forwards btn_pickUp clicks to onItemChildClick, and bind, which runs after it,
 * writes the avatar, name, departure time, route, match level, share choice and fare.
 */
package com.belbevo.sc.x.activity.riderViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import org.xutils.x

class OnTheWayPassengerHolder : RecyclerViewAdapter2.BaseViewHolder<OnTheWayPassengerBean>() {
	private lateinit var ivAvatar: ImageView
	private lateinit var tvName: TextView
	private lateinit var tvTime: TextView
	private lateinit var tvFrom: TextView
	private lateinit var tvOnTheWayLevel: TextView
	private lateinit var tvTo: TextView
	private lateinit var tvCanShare: TextView
	private lateinit var tvMoney: TextView


	override fun createBindHolder() = OnTheWayPassengerHolder()

	override fun layoutId() = R.layout.item_on_the_way_passenger

	override fun initView(itemView: View) {
		super.initView(itemView)
		ivAvatar = itemView.findViewById(R.id.iv_avatar) as ImageView
		tvName = itemView.findViewById(R.id.tv_name) as TextView
		tvTime = itemView.findViewById(R.id.tv_time) as TextView
		tvFrom = itemView.findViewById(R.id.tv_from) as TextView
		tvOnTheWayLevel = itemView.findViewById(R.id.tv_onTheWayLevel) as TextView
		tvTo = itemView.findViewById(R.id.tv_to) as TextView
		tvCanShare = itemView.findViewById(R.id.tv_canShare) as TextView
		tvMoney = itemView.findViewById(R.id.tv_money) as TextView

		itemView.findViewById<View>(R.id.btn_pickUp).setOnClickListener { onItemChildClick(it) }
	}

	override fun bind(d: OnTheWayPassengerBean, position: Int) {
		// The avatar is loaded through xUtils only when a URL string is present; an empty one
		// leaves the image view as it is.
		if (d.avatar.isNotEmpty()) {
			x.image().bind(ivAvatar, d.avatar)
		}
		tvName.text = d.name
		tvTime.text = DateFormatUtils.format(d.time, "HH:mm")
		tvFrom.text = d.fromAddress.name
		tvTo.text = d.toAddress.name
		// The level is shown as a percentage, e.g. 80 becomes "80%".
		tvOnTheWayLevel.text = "${d.onTheWayLevel}%"
		tvCanShare.text = if (d.canShare) "愿拼座" else "不愿拼座"
		// shareMoney is parsed as a float: "12.5" is shown as is, while "0" or "0.00" falls back
		// to noShareMoney; text that is not a number makes toFloat throw NumberFormatException.
		tvMoney.text = if (d.shareMoney.toFloat() != 0f) d.shareMoney else d.noShareMoney
	}
}
