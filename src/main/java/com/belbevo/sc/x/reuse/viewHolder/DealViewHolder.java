/*
 * Displays one transaction row: bind writes the bean's name, its time formatted as month, day,
 * hour and minute, and its amount into the three views bound from item_deal, while
 * createBindHolder supplies fresh instances for the adapter.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.widget.TextView;

import butterknife.BindView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.db.bean.DealBean;
import com.belbevo.sc.x.utils.DateFormatUtils;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;

/**
 * 交易viewHolder
 */
public class DealViewHolder extends RecyclerViewAdapter2.BaseViewHolder<DealBean> {


	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_money)
	TextView tvMoney;

	@Override
	public RecyclerViewAdapter2.BaseViewHolder<DealBean> createBindHolder() {
		return new DealViewHolder();
	}

	@Override
	public void bind(DealBean mData, int mAdapterPosition) {
		tvTitle.setText(mData.getName());
		tvDate.setText(DateFormatUtils.format(mData.getTime(), "MM月dd日 HH:mm"));
		// The amount is turned into a String first so setText receives text rather than a number.
		String str = "" + mData.getMoney();
		tvMoney.setText(str);
	}

	@Override
	public int layoutId() {
		return R.layout.item_deal;
	}
}
