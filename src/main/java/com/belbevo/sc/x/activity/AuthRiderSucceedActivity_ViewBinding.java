/*
 * Looks up seven views in a given root view and stores each in a field of an
 * AuthRiderSucceedActivity, then sets those fields back to null when unbind is called. The
 * constructor does every lookup at once, so the root must already hold every listed id, and unbind
 * may run only once after that.
 */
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

public final class AuthRiderSucceedActivity_ViewBinding implements Unbinder {
  private AuthRiderSucceedActivity target;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or the view found is
   * not of the given class, so one absent view stops the whole binding.
   */
  @UiThread
  public AuthRiderSucceedActivity_ViewBinding(AuthRiderSucceedActivity target, View source) {
    this.target = target;

    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRiderSucceedActivity target = this.target;
    // Clearing target before the fields means a second call fails this check and throws instead of
    // clearing again.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv2 = null;
    target.tvIdNumber = null;
    target.ivImg2 = null;
    target.tvName = null;
    target.ivImg1 = null;
    target.tv1 = null;
    target.titleBar = null;
  }
}
