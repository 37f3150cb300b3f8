/*
 * Shows each String item as text: initView keeps the row's root view, which item_text must provide
 * as a TextView, and bind sets the string on it.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;

/**
 * 简单的TextView
 */

public class SimpleTextViewHolder extends RecyclerViewAdapter2.BaseViewHolder<String> {

	TextView itemView;

	@Override
	protected void initView(View itemView) {
		// The cast throws if the root of item_text is not a TextView.
		this.itemView = (TextView) itemView;
	}

	@Override
	public void bind(String mData, int mAdapterPosition) {
		itemView.setText(mData);
	}

	@Override
	public RecyclerViewAdapter2.BaseViewHolder<String> createBindHolder() {
		return new SimpleTextViewHolder();
	}

	@Override
	public int layoutId() {
		return R.layout.item_text;
	}
}
