/*
 * Attaches WayRepulseRealTimeOrderActivity's title bar, list and text field to its fields by id,
 * and routes clicks on the submit button through a debouncing listener to onViewClicked. unbind
 * nulls those fields and detaches the listener, and throws if called a second time.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class WayRepulseRealTimeOrderActivity_ViewBinding implements Unbinder {
  private WayRepulseRealTimeOrderActivity target;

  private View viewSubmit;

  @UiThread
  public WayRepulseRealTimeOrderActivity_ViewBinding(WayRepulseRealTimeOrderActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WayRepulseRealTimeOrderActivity_ViewBinding(final WayRepulseRealTimeOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // Only a plain View is needed, since it is used just to attach the click listener and is kept
    // in viewSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The bound method takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WayRepulseRealTimeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.edit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
