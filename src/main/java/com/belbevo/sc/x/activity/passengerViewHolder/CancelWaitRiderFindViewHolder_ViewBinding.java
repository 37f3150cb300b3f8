/*
 * Butter Knife binding that wires a tap on the cancel view to
 * CancelWaitRiderFindViewHolder.onViewClicked through a debouncing listener. Unbind detaches the
 * listener exactly once.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class CancelWaitRiderFindViewHolder_ViewBinding implements Unbinder {
  private CancelWaitRiderFindViewHolder target;

  private View cancelTellCarClickView;

  @UiThread
  public CancelWaitRiderFindViewHolder_ViewBinding(CancelWaitRiderFindViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_cancelTellCar; the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_cancelTellCar, "method 'onViewClicked'");
    cancelTellCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference back to the holder.
    cancelTellCarClickView.setOnClickListener(null);
    cancelTellCarClickView = null;
  }
}
