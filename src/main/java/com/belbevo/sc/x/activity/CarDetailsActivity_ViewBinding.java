/*
 * Finds two required buttons in the given root and keeps them in fields of this binding so that
 * unbind can later detach their click listeners; no field of the activity is set.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

/**
 * Finds the reset and delete buttons; the activity sets their click listeners itself.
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
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    viewBtnDelete = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailsActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each listener to null drops whatever the activity attached, so the buttons no longer
    // refer back to it once unbound; a second unbind throws before reaching here.
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
