/*
 * Connects ToPickUpPassengerNavigationViewHolder to a view tree in the ButterKnife style. The
 * constructor fills the avatar and name fields and gives three clickable views debouncing
 * listeners that forward to onViewClicked. unbind may run once: it nulls the fields, detaches
 * every listener and throws if called again.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class ToPickUpPassengerNavigationViewHolder_ViewBinding implements Unbinder {
  private ToPickUpPassengerNavigationViewHolder target;

  /**
   * Holds the view found under the raw id so that unbind can remove its listener.
   */
  private View view2131231045;

  /**
   * Holds the arrive control for the same purpose.
   */
  private View view2131231019;

  /**
   * Holds the passenger area for the same purpose.
   */
  private View view2131231596;

  @UiThread
  public ToPickUpPassengerNavigationViewHolder_ViewBinding(
      final ToPickUpPassengerNavigationViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has the wrong type; the quoted text
    // identifies the field in the error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // This view has no field, so it is looked up only to receive a click listener, and the message
    // names just the method.
    view = Utils.findRequiredView(source, 2131231045, "method 'onViewClicked'");
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrive, "method 'onViewClicked'");
    view2131231019 = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap posts the arrive
    // event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_passenger, "method 'onViewClicked'");
    view2131231596 = view;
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
    ToPickUpPassengerNavigationViewHolder target = this.target;
    // Clearing target before the cleanup makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;

    // Each anonymous listener captures target, so detaching it keeps the view from reaching the
    // holder after unbind.
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231596.setOnClickListener(null);
    view2131231596 = null;
  }
}
