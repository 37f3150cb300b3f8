/*
 * Fills the four view fields of AuthRealNameActivity from its layout and clears them again on
 * unbind. Each lookup checks the view's type, and a missing or wrongly typed view throws during
 * construction.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class AuthRealNameActivity_ViewBinding implements Unbinder {
  private AuthRealNameActivity target;

  @UiThread
  public AuthRealNameActivity_ViewBinding(AuthRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRealNameActivity_ViewBinding(AuthRealNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both requires the id to exist and casts to the given class, naming
    // the field in any error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_idNumber, "field 'tvIdNumber'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRealNameActivity target = this.target;
    // unbind may run only once. The local copy lets the fields be cleared after this.target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvIdNumber = null;
    target.tv1 = null;
  }
}
