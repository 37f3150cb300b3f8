/*
 * Wires nine clickable views to AddCarActivity.onViewClicked. The constructor looks up each view
 * inside source, attaches a debouncing listener that forwards the clicked view, and keeps the view
 * in a field. unbind later uses those fields to detach every listener. A binding can be unbound
 * only once, and each listed view must exist in the layout or construction fails.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

/**
 * Every field named view2131... keeps one bound view so unbind can reach it again after
 * construction.
 */
public final class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  private View view2131231068;

  private View view2131231071;

  private View view2131231577;

  private View view2131230941;

  private View view2131230945;

  private View view2131231388;

  private View view2131231389;

  private View view2131230835;

  private View view2131231327;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // Uses the window's decor view as the search root, so the views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, naming the 'onViewClicked' binding
    // in the message, so a layout missing any of these views fails here and not on a later click.
    view = Utils.findRequiredView(source, R.id.ll_carCategory, "method 'onViewClicked'");
    view2131231068 = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All views share one handler, which tells them apart by the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color, "method 'onViewClicked'");
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_date, "method 'onViewClicked'");
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_idCard, "method 'onViewClicked'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_riderCard, "method 'onViewClicked'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idDemo, "method 'onViewClicked'");
    view2131231388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idRiderDemo, "method 'onViewClicked'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as above, but the id is passed as a plain number.
    view = Utils.findRequiredView(source, 2131230835, "method 'onViewClicked'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231327, "method 'onViewClicked'");
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listeners' reference to the activity, and nulling
    // the field drops this binding's reference to the view.
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
  }
}
