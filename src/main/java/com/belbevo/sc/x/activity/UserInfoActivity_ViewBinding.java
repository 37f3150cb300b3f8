/*
 * Looks up the profile screen's fourteen views by id into UserInfoActivity's fields and wires four
 * click targets (tv_isPassenger, the view with raw id 2131231022, cl_car_authentication and
 * tv_change) to its onViewClicked through debouncing listeners. Lookups run in the constructor, so
 * any missing or wrongly typed view fails at bind time, and unbind clears fields and listeners
 * once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.RoundImageView;
import com.kyleduo.switchbutton.SwitchButton;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a repeat call.
   */
  private UserInfoActivity target;

  /**
   * The four view fields exist only so unbind can detach their listeners; the raw-id view has no
   * activity field, so it could not be reached otherwise.
   */
  private View viewTvIsPassenger;

  private View viewBack;

  private View viewTvChange;

  private View viewClCarAuthentication;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the window's decor view, so ids resolve anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvDisUserName = Utils.findRequiredViewAsType(source, R.id.tv_dis_user_name, "field 'tvDisUserName'", TextView.class);
    target.tvDisUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_dis_user_info, "field 'tvDisUserInfo'", TextView.class);
    target.tvDisUserMark = Utils.findRequiredViewAsType(source, R.id.tv_dis_user_mark, "field 'tvDisUserMark'", TextView.class);
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", RoundImageView.class);
    target.sbSwitchRole = Utils.findRequiredViewAsType(source, R.id.sb_switch_role, "field 'sbSwitchRole'", SwitchButton.class);
    // tv_isPassenger is both a field and a click target, so it is fetched once as a plain View for
    // the listener and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_isPassenger, "field 'tvIsPassenger' and method 'onViewClicked'");
    target.tvIsPassenger = Utils.castView(view, R.id.tv_isPassenger, "field 'tvIsPassenger'", TextView.class);
    viewTvIsPassenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_isRider gets only a field here; its click handler depends on the rider status and is set
    // by the activity in setViewData.
    target.tvIsRider = Utils.findRequiredViewAsType(source, R.id.tv_isRider, "field 'tvIsRider'", TextView.class);
    target.tvRegisterStateName = Utils.findRequiredViewAsType(source, R.id.tv_registerState_name, "field 'tvRegisterStateName'", TextView.class);
    target.tvRegisterStateRider = Utils.findRequiredViewAsType(source, R.id.tv_registerState_rider, "field 'tvRegisterStateRider'", TextView.class);
    target.tvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_carCount, "field 'tvCarCount'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.clIdAuthentication = Utils.findRequiredViewAsType(source, R.id.cl_id_authentication, "field 'clIdAuthentication'", ConstraintLayout.class);
    target.clDriverAuthentication = Utils.findRequiredViewAsType(source, R.id.cl_driver_authentication, "field 'clDriverAuthentication'", ConstraintLayout.class);
    // This literal must stay identical to the case in onViewClicked, or clicks on this view match
    // no case there.
    view = Utils.findRequiredView(source, 2131231022, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_car_authentication, "method 'onViewClicked'");
    viewClCarAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisUserName = null;
    target.tvDisUserInfo = null;
    target.tvDisUserMark = null;
    target.roundImageView = null;
    target.sbSwitchRole = null;
    target.tvIsPassenger = null;
    target.tvIsRider = null;
    target.tvRegisterStateName = null;
    target.tvRegisterStateRider = null;
    target.tvCarCount = null;
    target.ivAvatar = null;
    target.ivSex = null;
    target.clIdAuthentication = null;
    target.clDriverAuthentication = null;

    // Detaching the listeners drops the anonymous listeners, each of which holds the final target
    // parameter.
    viewTvIsPassenger.setOnClickListener(null);
    viewTvIsPassenger = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewClCarAuthentication.setOnClickListener(null);
    viewClCarAuthentication = null;
  }
}
