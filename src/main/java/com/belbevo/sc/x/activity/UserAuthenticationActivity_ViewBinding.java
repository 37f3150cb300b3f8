/*
 * Binds the user-authentication screen's title bar, name and ID-code inputs and background layout
 * into the activity's fields, and routes clicks on tv_qqGroup and tv_submit to the activity's
 * onViewClicked. All lookups run in the constructor, so a missing or wrongly typed view fails at
 * bind time, and unbind undoes the wiring once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class UserAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private UserAuthenticationActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewTvQqGroup;

  private View viewTvSubmit;

  @UiThread
  public UserAuthenticationActivity_ViewBinding(UserAuthenticationActivity target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationActivity_ViewBinding(final UserAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCode = Utils.findRequiredViewAsType(source, R.id.et_idCode, "field 'etIdCode'", EditText.class);
    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", LinearLayout.class);
    // tv_qqGroup and tv_submit share one handler, which must tell them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.tv_qqGroup, "method 'onViewClicked'");
    viewTvQqGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    UserAuthenticationActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.etIdCode = null;
    target.vBg = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the final target
    // parameter.
    viewTvQqGroup.setOnClickListener(null);
    viewTvQqGroup = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
