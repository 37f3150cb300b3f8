/*
 * Binds the rider registration screen's views to the fields of RiderRegisterActivity and sends
 * clicks on five views to its onViewClicked method. The constructor looks up every view under a
 * root view, stores the views that got click listeners, and unbind later clears the activity's
 * fields and removes those listeners. An instance binds once, and unbind may be called only once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class RiderRegisterActivity_ViewBinding implements Unbinder {
  private RiderRegisterActivity target;

  /**
   * The clickable views are held here so that unbind can remove their listeners; fl_idCard,
   * fl_riderCard and v_FAQ have no field on the activity, so these fields are the only references
   * to them.
   */
  private View vBgView;

  private View btnRegisterRiderView;

  private View flIdCardView;

  private View flRiderCardView;

  private View vFaqView;

  @UiThread
  public RiderRegisterActivity_ViewBinding(RiderRegisterActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiderRegisterActivity_ViewBinding(final RiderRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under the root or the view has the wrong
    // type, and the quoted text names the field in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivIdCard = Utils.findRequiredViewAsType(source, R.id.iv_idCard, "field 'ivIdCard'", ImageView.class);
    target.ivRiderCard = Utils.findRequiredViewAsType(source, R.id.iv_riderCard, "field 'ivRiderCard'", ImageView.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'etInviteCode'", EditText.class);
    target.idCardView = Utils.findRequiredView(source, R.id.include_idCard, "field 'idCardView'");
    target.riderCardView = Utils.findRequiredView(source, R.id.include_riderCard, "field 'riderCardView'");
    // v_bg is both a field and a click target, so it is found once, cast for the field, and kept
    // uncast for unbind.
    view = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg' and method 'onViewClicked'");
    target.vBg = Utils.castView(view, R.id.v_bg, "field 'vBg'", FrameLayout.class);
    vBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, which must tell the views apart by id;
        // the debouncing base class ignores rapid repeat taps.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registerRider, "field 'btnRegisterRider' and method 'onViewClicked'");
    target.btnRegisterRider = Utils.castView(view, R.id.btn_registerRider, "field 'btnRegisterRider'", Button.class);
    btnRegisterRiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_idCard only has a click method, so no cast or activity field is needed here.
    view = Utils.findRequiredView(source, R.id.fl_idCard, "method 'onViewClicked'");
    flIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_riderCard, "method 'onViewClicked'");
    flRiderCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_FAQ, "method 'onViewClicked'");
    vFaqView = view;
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
    RiderRegisterActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivIdCard = null;
    target.ivRiderCard = null;
    target.etInviteCode = null;
    target.idCardView = null;
    target.riderCardView = null;
    target.vBg = null;
    target.btnRegisterRider = null;

    // Removing the listeners breaks the view-to-activity reference held by each anonymous listener
    // through the captured target.
    vBgView.setOnClickListener(null);
    vBgView = null;
    btnRegisterRiderView.setOnClickListener(null);
    btnRegisterRiderView = null;
    flIdCardView.setOnClickListener(null);
    flIdCardView = null;
    flRiderCardView.setOnClickListener(null);
    flRiderCardView = null;
    vFaqView.setOnClickListener(null);
    vFaqView = null;
  }
}
