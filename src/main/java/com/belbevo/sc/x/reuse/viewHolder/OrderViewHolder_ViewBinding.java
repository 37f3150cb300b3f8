/*
 * Connects an OrderViewHolder to its seven views: the constructor finds each by id in the inflated
 * row and assigns it to the matching holder field. Unbind releases the target and nulls every
 * field so the holder stops referencing the views. A binding can be unbound only once.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class OrderViewHolder_ViewBinding implements Unbinder {
	private OrderViewHolder target;

	@UiThread
	public OrderViewHolder_ViewBinding(OrderViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the requested class, and
		// names the field in that error.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
		target.tvPhase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tvPhase'", TextView.class);
		target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tvFromAddress'", TextView.class);
		target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tv_to_address, "field 'tvToAddress'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderViewHolder target = this.target;
		// A repeated unbind reaches this check with target already null and fails.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields after the target reference is dropped leaves neither side holding the
		// row's views.
		target.ivAvatar = null;
		target.tvName = null;
		target.tvIntro = null;
		target.tvPhase = null;
		target.tvFromAddress = null;
		target.tvToAddress = null;
		target.tvDate = null;
	}
}
