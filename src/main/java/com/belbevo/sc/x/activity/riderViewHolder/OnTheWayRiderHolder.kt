/*
 * Binds an OnTheWayRiderBean into a row of item_on_the_way_rider: initView caches the avatar,
 * name, car model, time, route and level views and wires one child view's click to
 * onItemChildClick, then bind fills those views for each position.
 */
package com.belbevo.sc.x.activity.riderViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.OnTheWayRiderBean
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import org.xutils.x

class OnTheWayRiderHolder : RecyclerViewAdapter2.BaseViewHolder<OnTheWayRiderBean>() {
    private lateinit var ivAvatar: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvCarType: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvFrom: TextView
    private lateinit var tvOnTheWayLevel: TextView
    private lateinit var tvTo: TextView


    override fun createBindHolder() = OnTheWayRiderHolder()

    override fun layoutId() = R.layout.item_on_the_way_rider

    override fun initView(itemView: View) {
        super.initView(itemView)
        // Each lookup is cast directly, so an id missing from the layout, or a view of another
        // type, throws here when the row is created.
        ivAvatar = itemView.findViewById(R.id.iv_avatar) as ImageView
        tvName = itemView.findViewById(R.id.tv_name) as TextView
        tvCarType = itemView.findViewById(R.id.tv_carType) as TextView
        tvTime = itemView.findViewById(R.id.tv_time) as TextView
        tvFrom = itemView.findViewById(R.id.tv_from) as TextView
        tvTo = itemView.findViewById(R.id.tv_to) as TextView
        tvOnTheWayLevel = itemView.findViewById(R.id.tv_onTheWayLevel) as TextView

        // clickable child view of the rider item, referenced by its raw resource id
        itemView.findViewById<View>(2131231036).setOnClickListener { onItemChildClick(it) }
    }

    override fun bind(d: OnTheWayRiderBean, position: Int) {
        if (d.avatar.isNotEmpty()) {
            x.image().bind(ivAvatar, d.avatar)
        }
        tvName.text = d.name
        tvCarType.text = d.carModel
        // Unlike the passenger row, the time also shows month and day, in the pattern MM月dd日
        // HH:mm.
        tvTime.text = DateFormatUtils.format(d.time, "MM月dd日 HH:mm")
        tvFrom.text = d.fromAddress.name
        tvTo.text = d.toAddress.name
        // The level gets a fixed text prefix and a percent sign, e.g. 75 becomes 顺路程度75%.
        tvOnTheWayLevel.text = "顺路程度${d.onTheWayLevel}%"
    }
}
