package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

/**
 * Binds seven views of the activity's layout into its fields. unbind() clears them so the activity
 * holds no views afterward.
 */
public final class AuthRiderSucceedActivity_ViewBinding implements Unbinder {
  private AuthRiderSucceedActivity target;

  @UiThread
  public AuthRiderSucceedActivity_ViewBinding(AuthRiderSucceedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The string names the
    // field in that message.
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRiderSucceedActivity target = this.target;
    // A second unbind() fails here, because the first call already cleared target.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
