/*
 * Wires the holder's annotated fields and click handler to views found under a given root view,
 * using ButterKnife helper calls. The constructor looks up each id, stores it in the holder's
 * field where one exists, keeps its own reference, and installs a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses this: it clears the holder fields, removes every
 * listener and drops its references, and it can run only once per binding.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class SelectPassengerCountViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the binding as cleared.
   */
  private SelectPassengerCountViewHolder target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including tv_cancel and
   * tv_yesCount, which have no holder field.
   */
  private View vBgView;

  private View tvCount1View;

  private View tvCount2View;

  private View tvCount3View;

  private View tvCount4View;

  private View tvCount5View;

  private View tvCount6View;

  /**
   * Holds the tv_cancel view.
   */
  private View clickTargetView;

  private View yesCountView;

  @UiThread
  public SelectPassengerCountViewHolder_ViewBinding(final SelectPassengerCountViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, putting the quoted description in
    // its message; the AsType and castView variants also check the view's class.
    target.vContent = Utils.findRequiredViewAsType(source, R.id.v_content, "field 'vContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg' and method 'onViewClicked'");
    target.vBg = view;
    vBgView = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap does not reach onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_1, "field 'tvCount1' and method 'onViewClicked'");
    target.tvCount1 = Utils.castView(view, R.id.tv_count_1, "field 'tvCount1'", TextView.class);
    tvCount1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_2, "field 'tvCount2' and method 'onViewClicked'");
    target.tvCount2 = Utils.castView(view, R.id.tv_count_2, "field 'tvCount2'", TextView.class);
    tvCount2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_3, "field 'tvCount3' and method 'onViewClicked'");
    target.tvCount3 = Utils.castView(view, R.id.tv_count_3, "field 'tvCount3'", TextView.class);
    tvCount3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_4, "field 'tvCount4' and method 'onViewClicked'");
    target.tvCount4 = Utils.castView(view, R.id.tv_count_4, "field 'tvCount4'", TextView.class);
    tvCount4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_5, "field 'tvCount5' and method 'onViewClicked'");
    target.tvCount5 = Utils.castView(view, R.id.tv_count_5, "field 'tvCount5'", TextView.class);
    tvCount5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_6, "field 'tvCount6' and method 'onViewClicked'");
    target.tvCount6 = Utils.castView(view, R.id.tv_count_6, "field 'tvCount6'", TextView.class);
    tvCount6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is needed for this id, so no holder field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yesCount, "method 'onViewClicked'");
    yesCountView = view;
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
    SelectPassengerCountViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of these views inside the holder hits null.
    target.vContent = null;
    target.vBg = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;
    target.tvCount4 = null;
    target.tvCount5 = null;
    target.tvCount6 = null;

    // Removing the listeners stops the old views from calling back into the holder after
    // unbinding.
    vBgView.setOnClickListener(null);
    vBgView = null;
    tvCount1View.setOnClickListener(null);
    tvCount1View = null;
    tvCount2View.setOnClickListener(null);
    tvCount2View = null;
    tvCount3View.setOnClickListener(null);
    tvCount3View = null;
    tvCount4View.setOnClickListener(null);
    tvCount4View = null;
    tvCount5View.setOnClickListener(null);
    tvCount5View = null;
    tvCount6View.setOnClickListener(null);
    tvCount6View = null;
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;
    yesCountView.setOnClickListener(null);
    yesCountView = null;
  }
}
