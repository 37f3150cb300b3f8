/*
 * Binds TripDetailsActivity's six display fields and attaches one listener to each of six
 * clickable views, all forwarding to target.onViewClicked. The clickable views are kept in fields
 * so that unbind can remove their listeners. unbind nulls the target first, so calling it twice
 * throws IllegalStateException.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

@SuppressWarnings("ALL")
public class TripDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null therefore means the bindings are already
   * gone.
   */
  private TripDetailsActivity target;

  private View view2131231044;

  private View view2131231045;

  private View view2131231317;

  private View view2131231410;

  private View view2131231470;

  private View view2131231385;

  @UiThread
  public TripDetailsActivity_ViewBinding(TripDetailsActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDetailsActivity_ViewBinding(final TripDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or holds a view of another type; the
    // quoted string names the field in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    // The activity reads the clicked view's id, so one handler serves every view wired below.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    view2131231044 = view;
    // The listener captures target; until unbind clears it, the view holds a reference to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancelRegister, "method 'onViewClicked'");
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lossContact, "method 'onViewClicked'");
    view2131231410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    view2131231470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_helper, "method 'onViewClicked'");
    view2131231385 = view;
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
    TripDetailsActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point into the old hierarchy.
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.tvAddress2 = null;

    // Detaching each listener releases the activity captured by it.
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231470.setOnClickListener(null);
    view2131231470 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
