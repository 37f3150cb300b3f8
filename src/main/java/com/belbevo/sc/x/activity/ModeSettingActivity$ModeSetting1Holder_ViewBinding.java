/*
 * Binds the two tappable text views of the first mode page's holder, the area picker and the end
 * address picker. The constructor looks each view up in the page's root view, stores it on the
 * holder and routes its clicks to the holder's single onViewClicked(View). It also keeps its own
 * reference to each view. unbind() can then detach the listeners after the holder's fields are
 * cleared. unbind() may be called only once per binding.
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

public class ModeSettingActivity$ModeSetting1Holder_ViewBinding implements Unbinder {
  private ModeSettingActivity.ModeSetting1Holder target;

  private View tvAreaView;

  private View tvEndAddressView;

  @UiThread
  public ModeSettingActivity$ModeSetting1Holder_ViewBinding(
      final ModeSettingActivity.ModeSetting1Holder target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming this field and method if the layout has no view
    // with this id, so the layout and the holder must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // Both views share one handler, so the holder tells them apart by view id. The debouncing
    // listener filters rapid repeated taps so a double tap does not open two screens.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSettingActivity.ModeSetting1Holder target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.tvEndAddress = null;

    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
  }
}
