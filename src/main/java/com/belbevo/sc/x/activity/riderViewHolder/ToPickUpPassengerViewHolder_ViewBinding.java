/*
 * Connects ToPickUpPassengerViewHolder to a view tree in the ButterKnife style. The constructor
 * fills every annotated field and gives four views debouncing listeners that forward to
 * onViewClicked. The navigation row and scan button serve as both fields and click targets, and
 * the two raw-id views are click targets only. unbind may run once: it nulls all the fields,
 * detaches the listeners and throws on a second call.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class ToPickUpPassengerViewHolder_ViewBinding implements Unbinder {
  private ToPickUpPassengerViewHolder target;

  /**
   * Holds the scan button so that unbind can detach its listener.
   */
  private View view2131231465;

  /**
   * Holds the view found under this raw id, for the same purpose.
   */
  private View view2131231044;

  /**
   * Holds the navigation row, for the same purpose.
   */
  private View view2131231179;

  /**
   * Holds the view found under this raw id, for the same purpose.
   */
  private View view2131231045;

  @UiThread
  public ToPickUpPassengerViewHolder_ViewBinding(final ToPickUpPassengerViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.vDate = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'vDate'", LinearLayout.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_fromAddress, "field 'tvFromAddress'", TextView.class);
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tv_toAddress, "field 'tvToAddress'", TextView.class);
    target.slBottom = Utils.findRequiredViewAsType(source, R.id.sl_bottom, "field 'slBottom'", ShadowLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvNavigationName = Utils.findRequiredViewAsType(source, R.id.tv_navigationName, "field 'tvNavigationName'", TextView.class);
    // The navigation row is looked up once, cast for its field and then given a listener, so the
    // field and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.rl_navigation, "field 'rlNavigation' and method 'onViewClicked'");
    target.rlNavigation = Utils.castView(view, R.id.rl_navigation, "field 'rlNavigation'", RelativeLayout.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Raw-id views have no field, so the holder sees them only through view.getId() inside
    // onViewClicked.
    view = Utils.findRequiredView(source, 2131231044, "method 'onViewClicked'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231045, "method 'onViewClicked'");
    view2131231045 = view;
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
    ToPickUpPassengerViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of dereferencing released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, holder methods such as setText or setAddress would hit null fields, so callers
    // must stop using the holder once it is unbound.
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.vDate = null;
    target.tvFromAddress = null;
    target.tvToAddress = null;
    target.slBottom = null;
    target.tvText = null;
    target.tvNavigationName = null;
    target.rlNavigation = null;
    target.tvScan = null;

    // The listeners capture target, so removing them keeps these views from calling into the
    // holder after unbind.
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
  }
}
