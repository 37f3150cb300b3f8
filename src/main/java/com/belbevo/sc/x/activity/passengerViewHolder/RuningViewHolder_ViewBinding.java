/*
 * Binds RuningViewHolder to its layout with ButterKnife: the constructor finds the seven display
 * views by id and stores them in the holder, then finds four clickable views whose debouncing
 * listeners all forward to onViewClicked. The holder has no fields for those four, so only this
 * object's view fields keep them, letting unbind remove their listeners. unbind nulls the holder's
 * fields and these references and throws IllegalStateException if called twice.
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

public class RuningViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeat call.
   */
  private RuningViewHolder target;

  /**
   * Holds the tv_callFamily view for unbind; the next three fields hold tv_destinationNearby,
   * tv_gps and tv_makingFriends in that order.
   */
  private View view2131231311;

  private View view2131231358;

  private View view2131231381;

  private View view2131231412;

  @UiThread
  public RuningViewHolder_ViewBinding(final RuningViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", TextView.class);
    target.tvCarDetails = Utils.findRequiredViewAsType(source, R.id.tv_carDetails, "field 'tvCarDetails'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as RoundImageView, so the layout must use that class for iv_avatar.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_shareMoney, "field 'tvShareMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_callFamily, "method 'onViewClicked'");
    view2131231311 = view;
    // Each tap is debounced and passes the tapped view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destinationNearby, "method 'onViewClicked'");
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gps, "method 'onViewClicked'");
    view2131231381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_makingFriends, "method 'onViewClicked'");
    view2131231412 = view;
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
    RuningViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvLicenseNumber = null;
    target.tvCarDetails = null;
    target.tvGrade = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tvShareMoney = null;

    // Detaching each listener drops the view's reference back to the holder held by the anonymous
    // listener.
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
  }
}
