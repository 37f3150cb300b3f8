/*
 * Base view holder for rows built from item_on_the_way: initView looks up the shared avatar, name,
 * time, route, level and share-label views and routes taps on btn_pickUp to onItemChildClick,
 * while each subclass fills those views in bind and produces fresh instances through
 * createBindHolder.
 */
package com.belbevo.sc.x.activity.riderViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.RecyclerViewAdapter2

/**
 * Shared base for items using item_on_the_way. Subclasses must supply bind and createBindHolder. B
 * is the row data type.
 */
abstract class OnTheWayHolder<B> : RecyclerViewAdapter2.BaseViewHolder<B>() {
    /**
     * These lateinit views are assigned only in initView, so a subclass bind that runs before
     * initView throws UninitializedPropertyAccessException.
     */
    protected lateinit var ivAvatar: ImageView
    protected lateinit var tvName: TextView
    protected lateinit var tvTime: TextView
    protected lateinit var tvFrom: TextView
    protected lateinit var tvOnTheWayLevel: TextView
    protected lateinit var tvTo: TextView
    protected lateinit var tvCanShare: TextView


    abstract override fun createBindHolder(): RecyclerViewAdapter2.BaseViewHolder<B>

    abstract override fun bind(d: B, position: Int)

    override fun layoutId() = R.layout.item_on_the_way

    override fun initView(itemView: View) {
        super.initView(itemView)
        ivAvatar = itemView.findViewById(R.id.iv_avatar) as ImageView
        tvName = itemView.findViewById(R.id.tv_name) as TextView
        tvTime = itemView.findViewById(R.id.tv_time) as TextView
        tvFrom = itemView.findViewById(R.id.tv_from) as TextView
        tvOnTheWayLevel = itemView.findViewById(R.id.tv_onTheWayLevel) as TextView
        tvTo = itemView.findViewById(R.id.tv_to) as TextView
        tvCanShare = itemView.findViewById(R.id.tv_canShare) as TextView

        // The pick-up button is not kept in a field; its click passes the tapped view to
        // onItemChildClick.
        itemView.findViewById<View>(R.id.btn_pickUp).setOnClickListener { onItemChildClick(it) }
    }
}
