/*
 * Sends clicks on the iv_rob and v_aOrder views of a RiderGrabOrderActivity to its onViewClicked
 * method and removes both listeners on unbind. The two views are held here only so that unbind can
 * reach them.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public final class RiderGrabOrderActivity_ViewBinding implements Unbinder {
  private RiderGrabOrderActivity target;

  private View viewIvRob;

  private View viewAOrder;

  @UiThread
  public RiderGrabOrderActivity_ViewBinding(final RiderGrabOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_rob, "method 'onViewClicked'");
    viewIvRob = view;
    // Clicks are debounced: after a click on any debounced view, others are ignored until a posted
    // re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_aOrder, "method 'onViewClicked'");
    viewAOrder = view;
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
    RiderGrabOrderActivity target = this.target;
    // A second call finds target null and throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIvRob.setOnClickListener(null);
    viewIvRob = null;
    viewAOrder.setOnClickListener(null);
    viewAOrder = null;
  }
}
