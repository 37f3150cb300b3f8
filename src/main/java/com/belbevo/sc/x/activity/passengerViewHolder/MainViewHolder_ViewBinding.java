/*
 * Butter Knife binding for MainViewHolder. It resolves ten view fields and five click targets from
 * the inflated layout. A view that is both a field and a click target is looked up once, cast into
 * the field, and given a debouncing listener that calls onViewClicked or selectTime. Each click
 * view is kept here so unbind can detach its listener, and unbind may run only once.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class MainViewHolder_ViewBinding implements Unbinder {
  private MainViewHolder target;

  private View disStartAddressClickView;

  private View disEndAddressClickView;

  private View disTimeClickView;

  private View myRouteClickView;

  private View loadingOrderClickView;

  @UiThread
  public MainViewHolder_ViewBinding(final MainViewHolder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports exactly which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tv_dis_start_address, "field 'tvDisStartAddress' and method 'onViewClicked'");
    // castView throws, naming the field, if the found view is not a TextView.
    target.tvDisStartAddress = Utils.castView(view, R.id.tv_dis_start_address, "field 'tvDisStartAddress'", TextView.class);
    disStartAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dis_end_address, "field 'tvDisEndAddress' and method 'onViewClicked'");
    target.tvDisEndAddress = Utils.castView(view, R.id.tv_dis_end_address, "field 'tvDisEndAddress'", TextView.class);
    disEndAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoadingOrder = Utils.findRequiredViewAsType(source, R.id.rl_loadingOrder, "field 'rlLoadingOrder'", LinearLayout.class);
    target.rlContentEditAddress = Utils.findRequiredViewAsType(source, R.id.rl_content_edit_address, "field 'rlContentEditAddress'", LinearLayout.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvDisTime = Utils.findRequiredViewAsType(source, R.id.tv_dis_time, "field 'tvDisTime'", TextView.class);
    // vDisTime is declared as a plain View, so no cast is needed.
    target.vDisTime = Utils.findRequiredView(source, R.id.v_dis_time, "field 'vDisTime'");
    // ll_dis_time and tv_myRoute both route to selectTime, which posts the layout id along with
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_dis_time, "field 'llDisTime' and method 'selectTime'");
    target.llDisTime = Utils.castView(view, R.id.ll_dis_time, "field 'llDisTime'", LinearLayout.class);
    disTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myRoute, "field 'tvMyRoute' and method 'selectTime'");
    target.tvMyRoute = Utils.castView(view, R.id.tv_myRoute, "field 'tvMyRoute'", TextView.class);
    myRouteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    // btn_loadingOrder has no field in the holder. Only its click view is kept here, so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_loadingOrder, "method 'onViewClicked'");
    loadingOrderClickView = view;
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
    // Copying into a local lets the fields be cleared after this.target is nulled; a second unbind
    // throws.
    MainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisStartAddress = null;
    target.tvDisEndAddress = null;
    target.rlLoadingOrder = null;
    target.rlContentEditAddress = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvDisTime = null;
    target.vDisTime = null;
    target.llDisTime = null;
    target.tvMyRoute = null;

    // Each listener is removed before its reference is dropped, so none of the five views keeps
    // pointing at the holder.
    disStartAddressClickView.setOnClickListener(null);
    disStartAddressClickView = null;
    disEndAddressClickView.setOnClickListener(null);
    disEndAddressClickView = null;
    disTimeClickView.setOnClickListener(null);
    disTimeClickView = null;
    myRouteClickView.setOnClickListener(null);
    myRouteClickView = null;
    loadingOrderClickView.setOnClickListener(null);
    loadingOrderClickView = null;
  }
}
