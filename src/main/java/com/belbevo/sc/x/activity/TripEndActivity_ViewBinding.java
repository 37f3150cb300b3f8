/*
 * Binds TripEndActivity's title bar, money text and RecyclerView, and sends clicks on tv_end and
 * btn_restart to target.onViewClicked. Both clickable views are stored so unbind can detach their
 * listeners after clearing the activity's fields; a second unbind throws.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

@SuppressWarnings("ALL")
public class TripEndActivity_ViewBinding implements Unbinder {
  private TripEndActivity target;

  private View view2131231371;

  private View view2131230827;

  @UiThread
  public TripEndActivity_ViewBinding(TripEndActivity target) {
    // Searches the whole window from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripEndActivity_ViewBinding(final TripEndActivity target, View source) {
    this.target = target;

    View view;
    // Throws if any of the three ids is missing or has the wrong view type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_passengers, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClicked'");
    view2131231371 = view;
    // The captured target keeps the activity reachable from this view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'onViewClicked'");
    view2131230827 = view;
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
    TripEndActivity target = this.target;
    // Nulling the field before anything else makes a repeated call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvMoney = null;
    target.recyclerView = null;

    // Clearing both listeners releases the activity that they captured.
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
