/*
 * Binds a list row holder's title text view and radio button from the row view passed as source,
 * and clears both fields in unbind. There is no constructor that picks a root view, so the caller
 * must supply the item view. No click listeners are attached here; row taps are handled by the
 * adapter's item click listener instead.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class WayRepulseRealTimeOrderActivity$CheckBoxHolder_ViewBinding implements Unbinder {
  private WayRepulseRealTimeOrderActivity.CheckBoxHolder target;

  @UiThread
  public WayRepulseRealTimeOrderActivity$CheckBoxHolder_ViewBinding(
      WayRepulseRealTimeOrderActivity.CheckBoxHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayRepulseRealTimeOrderActivity.CheckBoxHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.radio = null;
  }
}
