/*
 * Connects a DealViewHolder to its views: the constructor looks up the title, date and money views
 * in the inflated row and stores them in the holder's fields, and unbind clears them again.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class DealViewHolder_ViewBinding implements Unbinder {
	private DealViewHolder target;

	@UiThread
	public DealViewHolder_ViewBinding(DealViewHolder target, View source) {
		this.target = target;

		// The description string names the field in the error raised when the view is missing or
		// of the wrong type.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DealViewHolder target = this.target;
		// Because target is nulled on the first call, a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvDate = null;
		target.tvMoney = null;
	}
}
