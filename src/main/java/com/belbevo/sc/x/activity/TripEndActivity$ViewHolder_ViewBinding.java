/*
 * Routes clicks on the v_toGrade and v_toGrade1 views inside one passenger row to
 * TripEndActivity.ViewHolder.onViewClicked, and detaches both listeners on unbind.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

@SuppressWarnings("ALL")
public class TripEndActivity$ViewHolder_ViewBinding implements Unbinder {
  private TripEndActivity.ViewHolder target;

  private View view2131231606;

  private View view2131231607;

  /**
   * There is no one-argument form, so the caller must pass the row view to search; ViewHolder has
   * no bound fields, so only listeners are set.
   */
  @UiThread
  public TripEndActivity$ViewHolder_ViewBinding(final TripEndActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_toGrade, "method 'onViewClicked'");
    view2131231606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_toGrade1, "method 'onViewClicked'");
    view2131231607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears the field directly; a second call throws before it reaches the view
    // fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231606.setOnClickListener(null);
    view2131231606 = null;
    view2131231607.setOnClickListener(null);
    view2131231607 = null;
  }
}
