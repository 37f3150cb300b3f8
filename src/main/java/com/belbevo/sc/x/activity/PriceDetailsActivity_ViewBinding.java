/*
 * Attaches debounced click listeners to two views found under the source view, each forwarding to
 * PriceDetailsActivity.onViewClicked(View). Both views are kept in fields for unbind. A missing
 * view makes the constructor fail.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

/**
 * The class is final and binds no view fields. Only the tv_ok and iv_sharePrice clicks go to
 * onViewClicked(View).
 */
public final class PriceDetailsActivity_ViewBinding implements Unbinder {
  private PriceDetailsActivity target;

  private View view2131231359;

  private View view2131231453;

  @UiThread
  public PriceDetailsActivity_ViewBinding(PriceDetailsActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceDetailsActivity_ViewBinding(final PriceDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sharePrice, "method 'onViewClicked'");
    view2131231453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Without bound fields to clear, target is nulled directly; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231453.setOnClickListener(null);
    view2131231453 = null;
  }
}
