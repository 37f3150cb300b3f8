/*
 * Binds four views of a LoseOrderActivity layout to its fields and sends clicks on two more views
 * to its onViewClicked(View). The constructor fails if any required view is missing or has the
 * wrong type. It keeps both clicked views so that unbind can detach their listeners. unbind clears
 * the fields and listeners and throws IllegalStateException if it is called a second time.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.CircleProgressBar;
import com.belbevo.sc.x.view.TitleBar;

public class LoseOrderActivity_ViewBinding implements Unbinder {
  private LoseOrderActivity target;

  private View view2131231454;

  private View view2131230827;

  @UiThread
  public LoseOrderActivity_ViewBinding(LoseOrderActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoseOrderActivity_ViewBinding(final LoseOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    // tv_mainRider and btn_restart have no fields; they are found only to attach a listener and
    // are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_mainRider, "method 'onViewClicked'");
    view2131231454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'onViewClicked'");
    view2131230827 = view;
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
    LoseOrderActivity target = this.target;
    // this.target is cleared before any other step, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCount = null;
    target.circleProgressBar = null;
    target.tvPercent = null;

    // Removing the listeners drops the activity reference each one captured in the constructor.
    view2131231454.setOnClickListener(null);
    view2131231454 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
