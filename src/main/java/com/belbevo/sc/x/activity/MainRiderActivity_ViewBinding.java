/*
 * Connects the two tab views of a MainRiderActivity to its onTabViewClicked method and detaches
 * the listeners on unbind. Both tabs share one handler, which receives the clicked view and must
 * tell the tabs apart by it.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public final class MainRiderActivity_ViewBinding implements Unbinder {
  private MainRiderActivity target;

  private View viewTabLeft;

  private View viewTabRight;

  @UiThread
  public MainRiderActivity_ViewBinding(final MainRiderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_tab_left, "method 'onTabViewClicked'");
    viewTabLeft = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable step
    // posted to the main thread has run, so a fast double tap reaches onTabViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_tab_right, "method 'onTabViewClicked'");
    viewTabRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRiderActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTabLeft.setOnClickListener(null);
    viewTabLeft = null;
    viewTabRight.setOnClickListener(null);
    viewTabRight = null;
  }
}
