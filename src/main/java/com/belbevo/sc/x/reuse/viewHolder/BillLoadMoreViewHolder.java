/*
 * Shows the footer row of a paged list: the adapter passes a load-more state to stateChange, which
 * turns it into a status text on the footer's tv_text view and makes the footer visible; layoutId
 * supplies the footer layout.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;

/**
 * 账单列表的加载更多viewHolder
 */
public class BillLoadMoreViewHolder extends RecyclerViewAdapter2.LoadMoreViewHolder {
	@Override
	protected void stateChange(@RecyclerViewAdapter2.LoadMoreState int state, View view) {
		// With no view there is nothing to update, so no text is set.
		if (view == null) {
			return;
		}

		// A state outside the four cases leaves the text empty and visibility untouched.
		String str = "";

		switch (state) {
			case RecyclerViewAdapter2.LoadMoreState.LOADING: {
				str = "加载中…";
				view.setVisibility(View.VISIBLE);
			}
			break;
			case RecyclerViewAdapter2.LoadMoreState.GONE: {
				str = "上拉加载更多";
				view.setVisibility(View.VISIBLE);
			}
			break;
			case RecyclerViewAdapter2.LoadMoreState.NOMORE: {
				str = "没有更多了";
				view.setVisibility(View.VISIBLE);
			}
			break;
			case RecyclerViewAdapter2.LoadMoreState.ERROR: {
				str = "加载失败";
				view.setVisibility(View.VISIBLE);
			}
			break;
		}

		((TextView) view.findViewById(R.id.tv_text)).setText(str);
	}


	@Override
	public int layoutId() {
		return R.layout.item_loadmore;
	}

}
