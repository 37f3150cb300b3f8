/*
 * Butter Knife binding for PayViewHolder. The constructor casts six views into the holder's fields
 * and sends taps on v_money_detail and tv_pay to onViewClicked through debouncing listeners. The
 * two click views are kept here so unbind can detach them. Unbind may run only once.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.RoundImageView;

public class PayViewHolder_ViewBinding implements Unbinder {
  private PayViewHolder target;

  private View moneyDetailClickView;

  private View payClickView;

  @UiThread
  public PayViewHolder_ViewBinding(final PayViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", TextView.class);
    target.tvCarDetails = Utils.findRequiredViewAsType(source, R.id.tv_carDetails, "field 'tvCarDetails'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // This view and tv_pay are click-only, with no field in the holder, so only this binding keeps
    // them.
    view = Utils.findRequiredView(source, R.id.v_money_detail, "method 'onViewClicked'");
    moneyDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    payClickView = view;
    // Debouncing ignores repeat clicks until the main thread re-enables the listener, so a fast
    // double tap on pay posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local lets the fields be cleared after this.target is nulled; a second unbind
    // throws.
    PayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicenseNumber = null;
    target.tvCarDetails = null;
    target.tvGrade = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tvMoney = null;

    // Both listeners are removed before the references are dropped, so neither view keeps pointing
    // at the holder.
    moneyDetailClickView.setOnClickListener(null);
    moneyDetailClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
