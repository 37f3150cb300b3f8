/*
 * Connects SeeOrderViewHolder to a view tree in the ButterKnife style. The constructor looks up
 * each required view, assigns it to the holder's package-private fields, and attaches debouncing
 * click listeners that forward to onViewClicked. unbind reverses this exactly once: it nulls the
 * holder's fields and detaches the listeners, and a second call throws.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class SeeOrderViewHolder_ViewBinding implements Unbinder {
  private SeeOrderViewHolder target;

  /**
   * Kept only so that unbind can detach the take-order image's click listener.
   */
  private View view2131231043;

  /**
   * Holds the view found under the raw id, so that unbind can detach its listener.
   */
  private View view2131231022;

  @UiThread
  public SeeOrderViewHolder_ViewBinding(final SeeOrderViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or if the view is of another type; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the same view is cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_takeOrder, "field 'ivTakeOrder' and method 'onViewClicked'");
    target.ivTakeOrder = Utils.castView(view, R.id.iv_takeOrder, "field 'ivTakeOrder'", ImageView.class);
    view2131231043 = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not post two
    // take-order events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231022, "method 'onViewClicked'");
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeOrderViewHolder target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTime = null;
    target.ivTakeOrder = null;

    // The anonymous listeners capture target, so removing them stops the views from calling back
    // into a released holder.
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
  }
}
