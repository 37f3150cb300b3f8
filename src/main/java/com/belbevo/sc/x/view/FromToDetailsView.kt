/*
 * Shows a route's from, to, time and amount in an inflated layout and slides its panel in and out.
 * openFromToDetails shows the background at once and marks the view open. closeFromToDetails plays
 * the upward animation and only hides the background and clears the flag when that animation ends,
 * so isOpenFromToDetails stays true while the view is closing.
 */
package com.belbevo.sc.x.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.AnimationListenerAdapter
import com.belbevo.sc.x.utils.DateFormatUtils
import kotlinx.android.synthetic.main.item_on_the_way_from_to_details.view.*

class FromToDetailsView : FrameLayout {
    // Callers read this to choose between opening and closing; only the two animation methods
    // change it.
    var isOpenFromToDetails = false
        private set
    
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.item_on_the_way_from_to_details, this)
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_on_the_way_from_to_details, this)
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_on_the_way_from_to_details, this)
    }
    
    fun setDate(from: String, to: String, time: Long, money: String = "") {
        // The timestamp is formatted with a month, day, hour and minute pattern and then passed to
        // the String overload.
        setDate(from, to, DateFormatUtils.format(time, "MM月dd日 HH:mm"), money)
    }
    
    fun setDate(from: String, to: String, time: String, money: String = "") {
        tv_from.text = from
        tv_to.text = to
        tv_time.text = time
        tv_money.text = money
    }
    
    fun setOnBgClickListener(onBg: (view: FromToDetailsView) -> Unit) {
        // The callback receives this view, so the listener can call closeFromToDetails on it.
        ll_bg.setOnClickListener { onBg(this) }
    }
    
    fun closeFromToDetails() {
        // If the view is already closed, the method returns without starting an animation.
        if (!isOpenFromToDetails) return

        val closeAnim = AnimationUtils.loadAnimation(context, R.anim.translate_this_to_top)
        closeAnim.setAnimationListener(
            AnimationListenerAdapter()
                    .setOnAnimationEndListener {
                        ll_bg.visibility = View.GONE
                        isOpenFromToDetails = false
                    }
        )
        
        cl_fromToView.startAnimation(closeAnim)
    }
    
    fun openFromToDetails() {
        ll_bg.visibility = View.VISIBLE
        cl_fromToView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_top_to_this))
        isOpenFromToDetails = true
    }
}
