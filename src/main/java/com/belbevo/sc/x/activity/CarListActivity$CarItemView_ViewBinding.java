/*
 * Connects a CarListActivity.CarItemView holder to its row layout. The constructor looks up each
 * required view by id, stores it in the holder's field and routes clicks on the current-car button
 * and the menu icon to the holder's onViewClicked. unbind reverses all of this. The two clickable
 * views are kept in fields so that unbind can detach their listeners.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class CarListActivity$CarItemView_ViewBinding implements Unbinder {
  private CarListActivity.CarItemView target;

  private View btnCurrentCarView;

  private View ivMenuView;

  @UiThread
  public CarListActivity$CarItemView_ViewBinding(final CarListActivity.CarItemView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type, so the row layout
    // must contain every view listed here.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_current_car, "field 'btnCurrentCar' and method 'onViewClicked'");
    target.btnCurrentCar = Utils.castView(view, R.id.btn_current_car, "field 'btnCurrentCar'", Button.class);
    btnCurrentCarView = view;
    // Debounced listener. Both click targets call the same onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvLenve = Utils.findRequiredViewAsType(source, R.id.tv_Lenve, "field 'tvLenve'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity.CarItemView target = this.target;
    // A second unbind fails here instead of touching the views cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvInfo = null;
    target.tvLicenseNumber = null;
    target.btnCurrentCar = null;
    target.ivAuth = null;
    target.tvAuth = null;
    target.tvLenve = null;
    target.ivMenu = null;

    // Removing the listeners drops the reference the anonymous listeners hold to the holder.
    btnCurrentCarView.setOnClickListener(null);
    btnCurrentCarView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
