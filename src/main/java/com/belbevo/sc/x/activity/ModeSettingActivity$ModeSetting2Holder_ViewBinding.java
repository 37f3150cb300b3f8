/*
 * Binds the two time fields of the second mode page's holder, the start and end pickers. The
 * constructor finds each view in the page's root, assigns it to the holder and sends both views'
 * clicks to the same onViewClicked(View). The views are also kept here so unbind() can remove the
 * listeners. unbind() clears the holder's fields and may run only once.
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

public class ModeSettingActivity$ModeSetting2Holder_ViewBinding implements Unbinder {
  private ModeSettingActivity.ModeSetting2Holder target;

  private View tvFromView;

  private View tvToView;

  @UiThread
  public ModeSettingActivity$ModeSetting2Holder_ViewBinding(
      final ModeSettingActivity.ModeSetting2Holder target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so renaming the view in XML without
    // updating the holder breaks page creation.
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = Utils.castView(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
    tvFromView = view;
    // The debouncing listener ignores taps that come too close together, so one tap opens only one
    // time picker.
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
    ModeSettingActivity.ModeSetting2Holder target = this.target;
    // Calling unbind() twice throws because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFrom = null;
    target.tvTo = null;

    tvFromView.setOnClickListener(null);
    tvFromView = null;
    tvToView.setOnClickListener(null);
    tvToView = null;
  }
}
