package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

/**
 * Wires the reset and delete buttons to one onViewClicked, which must tell them apart by the view
 * it receives.
 */
public final class CarDetailsActivity_ViewBinding implements Unbinder {
  private CarDetailsActivity target;

  private View viewBtnReset;

  private View viewBtnDelete;

  @UiThread
  public CarDetailsActivity_ViewBinding(final CarDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewBtnReset = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    viewBtnDelete = view;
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
    CarDetailsActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener releases the target it captured, so the button no longer keeps the
    // activity reachable.
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
