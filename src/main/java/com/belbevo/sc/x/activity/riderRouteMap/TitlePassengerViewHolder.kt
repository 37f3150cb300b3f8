/*
 * Binds a TitlePassengerBean to the item_title_passenger layout inside a RecyclerViewAdapter2
 * list. initView keeps the item's root view, and bind uses it to load the avatar, set the name and
 * mark the selected passenger.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import com.belbevo.sc.x.view.RoundImageView
import org.xutils.x

internal class TitlePassengerViewHolder : RecyclerViewAdapter2.BaseViewHolder<TitlePassengerBean>() {

    /**
     * Each call returns a new holder, so each one keeps its own rootView.
     */
    override fun createBindHolder(): TitlePassengerViewHolder {
        return TitlePassengerViewHolder()
    }

    override fun layoutId(): Int {
        return R.layout.item_title_passenger
    }

    private var rootView: View? = null

    override fun initView(itemView: View?) {
        super.initView(itemView)
        // bind returns early until this has stored the root view.
        rootView = itemView
    }

    override fun bind(d: TitlePassengerBean?, position: Int) {
        if (rootView == null || d == null) return
        x.image().loadToView(d.avatar, rootView!!.findViewById<RoundImageView>(R.id.iv_avatar))
        rootView!!.findViewById<TextView>(R.id.tv_name).text = d.name
        // Both branches set the background and the name colour, so a reused view never keeps the
        // previous item's look. INVISIBLE keeps the background's space in the layout.
        if (d.isSelected) {
            rootView!!.findViewById<View>(R.id.v_avatarBg).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.tv_name).setTextColor(Color.BLUE)
        } else {
            rootView!!.findViewById<View>(R.id.v_avatarBg).visibility = View.INVISIBLE
            rootView!!.findViewById<TextView>(R.id.tv_name).setTextColor(Color.GRAY)
        }
    }



}
