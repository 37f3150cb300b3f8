/*
 * Fills CarListActivity's title bar, recycler view and swipe layout fields from the inflated
 * layout, and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view, so it must run after setContentView.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
