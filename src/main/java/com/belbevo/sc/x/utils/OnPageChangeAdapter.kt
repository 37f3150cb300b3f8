/*
 * Turns ViewPager's three-callback listener into one optional page-selected lambda; scroll events
 * are ignored.
 */
package com.belbevo.sc.x.utils

import android.support.v4.view.ViewPager

class OnPageChangeAdapter : ViewPager.OnPageChangeListener {
    private var onPageSelectedListener: ((position: Int) -> Unit)? = null

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        onPageSelectedListener?.invoke(position)
    }

    /**
     * Replaces any earlier lambda and returns this adapter so setup can be chained in one
     * expression.
     */
    fun onPageSelected(listener: (position: Int) -> Unit): OnPageChangeAdapter {
        onPageSelectedListener = listener
        return this
    }
}
