/*
 * Binds a JourneyEndActivity's layout views to its fields and sends clicks on four views to its
 * onViewClicked(View), then undoes both in unbind. The constructor finds each view under the given
 * source view and fails if a required one is missing. It keeps every clicked view in a private
 * field so unbind can remove that view's listener later. unbind may run only once after
 * construction, and a second call throws IllegalStateException.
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

public class JourneyEndActivity_ViewBinding implements Unbinder {
  private JourneyEndActivity target;

  private View view2131231377;

  private View view2131231494;

  private View view2131231577;

  private View view2131231315;

  @UiThread
  public JourneyEndActivity_ViewBinding(JourneyEndActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyEndActivity_ViewBinding(final JourneyEndActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.bdMap = Utils.findRequiredViewAsType(source, R.id.bd_map, "field 'bdMap'", MapView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // tv_fromAddress is both a field and a click source, so it is looked up once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_fromAddress, "field 'tvFromAddress' and method 'onViewClicked'");
    target.tvFromAddress = Utils.castView(view, R.id.tv_fromAddress, "field 'tvFromAddress'", TextView.class);
    view2131231377 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the first has been
    // handled on the main thread, so a quick double tap reaches onViewClicked once; passing v lets
    // the activity tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toAddress, "field 'tvToAddress' and method 'onViewClicked'");
    target.tvToAddress = Utils.castView(view, R.id.tv_toAddress, "field 'tvToAddress'", TextView.class);
    view2131231494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_phone has no field. It is kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_fmsg, like iv_phone, has no activity field; only its listener is set, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_fmsg, "method 'onViewClicked'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyEndActivity target = this.target;
    // Clearing this.target right after the check makes any later call fail here rather than touch
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bdMap = null;
    target.tvDate = null;
    target.tvFromAddress = null;
    target.tvToAddress = null;

    // Each listener captured the activity, so removing them keeps the views from holding it after
    // unbind.
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231494.setOnClickListener(null);
    view2131231494 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
