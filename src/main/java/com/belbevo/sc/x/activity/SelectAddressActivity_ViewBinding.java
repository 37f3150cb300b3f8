/*
 * Binds SelectAddressActivity's title bar, city and address fields, address list, home and work
 * labels, and refresh layout. Clicks on the city, home and work views go to onViewClicked. unbind
 * clears the seven fields and removes the three listeners, and it may be called only once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * These views have no field on the activity, so the binding keeps them in order to detach their
   * listeners.
   */
  private View vCityView;

  private View vHomeView;

  private View vJobHouseView;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under the source root or the view has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etToAddress = Utils.findRequiredViewAsType(source, R.id.et_toAddress, "field 'etToAddress'", EditText.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvJobHouse = Utils.findRequiredViewAsType(source, R.id.tv_job_house, "field 'tvJobHouse'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The click areas v_city, v_home and v_jobHouse are separate from the tv_city, tv_home and
    // tv_job_house labels bound above.
    view = Utils.findRequiredView(source, R.id.v_city, "method 'onViewClicked'");
    vCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked, which must switch on the view id; the
        // debouncing base class drops rapid repeat taps.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_home, "method 'onViewClicked'");
    vHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_jobHouse, "method 'onViewClicked'");
    vJobHouseView = view;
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
    SelectAddressActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCity = null;
    target.etToAddress = null;
    target.rvAddress = null;
    target.tvHome = null;
    target.tvJobHouse = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from keeping the activity alive through the captured
    // target.
    vCityView.setOnClickListener(null);
    vCityView = null;
    vHomeView.setOnClickListener(null);
    vHomeView = null;
    vJobHouseView.setOnClickListener(null);
    vJobHouseView = null;
  }
}
