/*
 * Binds all four tappable fields of the third mode page's holder: area, end address, start time
 * and end time. It uses the same layout ids as the first two pages combined. Each view is found in
 * the page root, stored on the holder and given a debouncing click listener. Every listener
 * forwards to the holder's one onViewClicked(View), which switches on the view id. The constructor
 * keeps each view so unbind() can strip the listeners. unbind() nulls the holder's four fields
 * first and then the listeners and references held here. A second unbind() throws.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class ModeSettingActivity$ModeSetting3Holder_ViewBinding implements Unbinder {
  private ModeSettingActivity.ModeSetting3Holder target;

  /**
   * These references outlive the holder's fields during unbind(), so the listeners can still be
   * removed after target is cleared.
   */
  private View tvAreaView;

  private View tvEndAddressView;

  private View tvFromView;

  private View tvToView;

  @UiThread
  public ModeSettingActivity$ModeSetting3Holder_ViewBinding(
      final ModeSettingActivity.ModeSetting3Holder target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field and method names. The layout for
    // this page must therefore contain all four ids.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // All four listeners call the same target method. Adding a view means adding its id to the
    // holder's switch, or the tap is ignored there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onViewClicked'");
    target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    tvEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = Utils.castView(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
    tvFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to, "field 'tvTo' and method 'onViewClicked'");
    target.tvTo = Utils.castView(view, R.id.tv_to, "field 'tvTo'", TextView.class);
    tvToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSettingActivity.ModeSetting3Holder target = this.target;
    // Guards against a second unbind(). The target is nulled before the fields so a repeat call is
    // caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.tvEndAddress = null;
    target.tvFrom = null;
    target.tvTo = null;

    // Listeners are removed after the holder fields are nulled because these local references, not
    // the holder, still point at the views.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    tvFromView.setOnClickListener(null);
    tvFromView = null;
    tvToView.setOnClickListener(null);
    tvToView = null;
  }
}
