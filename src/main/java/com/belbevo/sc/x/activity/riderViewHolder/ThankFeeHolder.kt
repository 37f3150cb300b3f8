/*
 * Inflates item_think_fee as a special adapter row and lets a caller hook into its views: initView
 * stores a block, and createView runs that block once rootView and btnFee are assigned.
 */
package com.belbevo.sc.x.activity.riderViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.RecyclerViewAdapter2

class ThankFeeHolder : RecyclerViewAdapter2.IPeculiarHolder {
	lateinit var rootView: View
	lateinit var btnFee: Button
	private var initBlock: ((ThankFeeHolder) -> Unit)? = null


	override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
		inflater.inflate(R.layout.item_think_fee, group, false).apply {
			this@ThankFeeHolder.rootView = this
			btnFee = findViewById(R.id.btn_setThinkFee) as Button

			initBlock?.invoke(this@ThankFeeHolder)
		}
		return rootView
	}

	fun initView(function: (ThankFeeHolder) -> Unit): ThankFeeHolder {
		initBlock = function
		return this
	}

	/**
	 * Needs btnFee, so call it from the init block or after createView; an earlier call throws
	 * UninitializedPropertyAccessException.
	 */
	fun setOnClickSetFeeListener(l: (View) -> Unit) {
		btnFee.setOnClickListener(l)
	}


}
