/*
 * Binds a ModeSettingActivity's magic indicator, view pager and title bar to its fields, and sends
 * clicks on btn_upData to its onViewClicked(). The one-argument constructor searches from the
 * window's decor view, and any missing required view makes construction fail. unbind nulls those
 * fields and removes the button's listener, and it throws IllegalStateException if bindings are
 * already cleared.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ModeSettingActivity_ViewBinding implements Unbinder {
  private ModeSettingActivity target;

  private View view2131230833;

  @UiThread
  public ModeSettingActivity_ViewBinding(ModeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeSettingActivity_ViewBinding(final ModeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // btn_upData has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_upData, "method 'onViewClicked'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSettingActivity target = this.target;
    // Cleared target means unbind already ran, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.titleBar = null;

    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
