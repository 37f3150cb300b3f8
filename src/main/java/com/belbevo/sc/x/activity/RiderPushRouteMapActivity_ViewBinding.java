/*
 * Connects RiderPushRouteMapActivity's fields to the views in its layout and sends clicks on six
 * views to onViewClicked. The constructor looks up each view by id, assigns the activity fields
 * and installs the click listeners. unbind reverses this by nulling the fields and detaching every
 * listener. The six clickable views are also kept here, including the two that have no activity
 * field, so unbind can reach them.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class RiderPushRouteMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then fails instead of clearing the bindings twice.
   */
  private RiderPushRouteMapActivity target;

  /**
   * The click-target views are kept so unbind can remove their listeners later.
   */
  private View viewTvDisStartAddress;

  private View viewTvDisEndAddress;

  private View viewLlSeat;

  private View viewLlTime;

  private View viewBtnYes;

  private View viewIvMyLocation;

  @UiThread
  public RiderPushRouteMapActivity_ViewBinding(RiderPushRouteMapActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiderPushRouteMapActivity_ViewBinding(final RiderPushRouteMapActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted description names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.bdMap = Utils.findRequiredViewAsType(source, R.id.bdMap, "field 'bdMap'", MapView.class);
    target.tvMapCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_center_title, "field 'tvMapCenterTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_dis_start_address, "field 'tvDisStartAddress' and method 'onViewClicked'");
    target.tvDisStartAddress = Utils.castView(view, R.id.tv_dis_start_address, "field 'tvDisStartAddress'", TextView.class);
    viewTvDisStartAddress = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its pending reset runs,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dis_end_address, "field 'tvDisEndAddress' and method 'onViewClicked'");
    target.tvDisEndAddress = Utils.castView(view, R.id.tv_dis_end_address, "field 'tvDisEndAddress'", TextView.class);
    viewTvDisEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // These views only receive a click listener and are not stored on the activity, so this
    // binding's own reference is the only one kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_seat, "method 'onViewClicked'");
    viewLlSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_location, "method 'onViewClicked'");
    viewIvMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RiderPushRouteMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bdMap = null;
    target.tvMapCenterTitle = null;
    target.tvDisStartAddress = null;
    target.tvDisEndAddress = null;
    target.tvSeat = null;
    target.tvTime = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer reference the activity.
    viewTvDisStartAddress.setOnClickListener(null);
    viewTvDisStartAddress = null;
    viewTvDisEndAddress.setOnClickListener(null);
    viewTvDisEndAddress = null;
    viewLlSeat.setOnClickListener(null);
    viewLlSeat = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewIvMyLocation.setOnClickListener(null);
    viewIvMyLocation = null;
  }
}
