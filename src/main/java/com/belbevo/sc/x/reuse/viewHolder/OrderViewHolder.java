/*
 * Displays one order row: bind hands the order to setPassengerData, which fills the avatar,
 * passenger name and intro, a phase label, start and destination names and the appointment time
 * into views bound from item_order. The avatar is loaded through the xUtils image loader, and
 * createBindHolder gives the adapter fresh instances.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xutils.x;

/**
 * 显示订单信息的viewHolder
 */
public class OrderViewHolder extends RecyclerViewAdapter2.BaseViewHolder<OrderData> {

	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_intro)
	TextView tvIntro;
	@BindView(R.id.tv_phase)
	TextView tvPhase;
	@BindView(R.id.tv_from_address)
	TextView tvFromAddress;
	@BindView(R.id.tv_to_address)
	TextView tvToAddress;
	@BindView(R.id.tv_date)
	TextView tvDate;

	@Override
	public RecyclerViewAdapter2.BaseViewHolder<OrderData> createBindHolder() {
		return new OrderViewHolder();
	}

	@Override
	public void bind(OrderData mData, int mAdapterPosition) {
		setPassengerData(mData);
	}

	/**
	 * 更新乘客信息到view中
	 */
	private void setPassengerData(OrderData orderData) {
		// A null order leaves every view showing what it held before.
		if (orderData==null){
			return;
		}
		// A null anywhere below skips the remaining fields and is only
		// logged.
		try {
			// With no avatar URL, the image view is cleared.
			if (!TextUtils.isEmpty(orderData.getPassengerAvatar())) {
				x.image().bind(ivAvatar, orderData.getPassengerAvatar());
			} else {
				ivAvatar.setImageDrawable(null);
			}
			tvName.setText(orderData.getPassengerNickName());
			tvIntro.setText(orderData.getPassengerIntro());
			// Only phases 2, 3 and 4 have labels; any other value leaves tvPhase with whatever
			// text an earlier bind put there.
			switch (orderData.getOrderPhase()) {
				case 2: {
					tvPhase.setText("等待接驾");
				}
				break;
				case 3: {
					tvPhase.setText("运送中");
				}
				break;
				case 4: {
					tvPhase.setText("支付中");
				}
				break;
			}
			// A missing address is shown as empty text instead of failing.
			tvFromAddress.setText(orderData.getFromAddress() == null ? "" : orderData.getFromAddress().getName());
			tvToAddress.setText(orderData.getToAddress() == null ? "" : orderData.getToAddress().getName());
			// The appointment time is formatted as epoch milliseconds with year, month and day
			// followed by hours, minutes and seconds, using the China locale; a new formatter is
			// built on each bind.
			tvDate.setText(new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.CHINA)
					.format(Long.valueOf(orderData.getAppointmentTime())));
		}catch (NullPointerException e){
			e.printStackTrace();
		}

	}

	@Override
	public int layoutId() {
		return R.layout.item_order;
	}
}
