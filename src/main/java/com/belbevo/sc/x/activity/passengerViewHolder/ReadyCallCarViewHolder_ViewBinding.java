/*
 * Connects ReadyCallCarViewHolder to its inflated layout with ButterKnife: the constructor looks
 * up each view by id in source, assigns it to the holder's field, and attaches a debouncing click
 * listener that forwards to the holder's single onViewClicked. Clickable views are also kept in
 * this object's own view fields so unbind can detach their listeners later. unbind clears the
 * holder's fields and listeners and may be called only once; a second call throws
 * IllegalStateException. Every lookup is a required one, so the binding can be built only after
 * the layout holding all these ids is inflated.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class ReadyCallCarViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ReadyCallCarViewHolder target;

  /**
   * Keeps the v_seat view so unbind can remove its listener; each of the following view fields
   * does the same for one other clickable id.
   */
  private View view2131231599;

  private View view2131231611;

  private View view2131231320;

  private View view2131231321;

  private View view2131231322;

  private View view2131231323;

  private View view2131231075;

  private View view2131231310;

  private View view2131231602;

  private View view2131231595;

  @UiThread
  public ReadyCallCarViewHolder_ViewBinding(final ReadyCallCarViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view so one reference goes to the holder field, the local view
    // field and the listener.
    View view;
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
    target.tvShareYuan = Utils.findRequiredViewAsType(source, R.id.tv_share_yuan, "field 'tvShareYuan'", TextView.class);
    target.tvNoShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_noShare_title, "field 'tvNoShareTitle'", TextView.class);
    target.tvNoShareYue = Utils.findRequiredViewAsType(source, R.id.tv_noShare_yue, "field 'tvNoShareYue'", TextView.class);
    target.tvNoShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_noShare_money, "field 'tvNoShareMoney'", TextView.class);
    target.tvNoShareYuan = Utils.findRequiredViewAsType(source, R.id.tv_noShare_yuan, "field 'tvNoShareYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_seat, "field 'vSeat' and method 'onViewClicked'");
    target.vSeat = view;
    view2131231599 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_wait, "field 'vWait' and method 'onViewClicked'");
    target.vWait = view;
    view2131231611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPassengerCount = Utils.findRequiredViewAsType(source, R.id.tv_seatCount, "field 'tvPassengerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car1, "field 'rbCar1' and method 'onViewClicked'");
    // Found first as a plain View and then cast to RadioButton, so the same reference serves both
    // the field and the click wiring.
    target.rbCar1 = Utils.castView(view, R.id.tv_car1, "field 'rbCar1'", RadioButton.class);
    view2131231320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car2, "field 'rbCar2' and method 'onViewClicked'");
    target.rbCar2 = Utils.castView(view, R.id.tv_car2, "field 'rbCar2'", RadioButton.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car3, "field 'rbCar3' and method 'onViewClicked'");
    target.rbCar3 = Utils.castView(view, R.id.tv_car3, "field 'rbCar3'", RadioButton.class);
    view2131231322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car4, "field 'rbCar4' and method 'onViewClicked'");
    target.rbCar4 = Utils.castView(view, R.id.tv_car4, "field 'rbCar4'", RadioButton.class);
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rb_wait has no listener here; its checked state is set by the holder when v_wait is clicked.
    target.rbWait = Utils.findRequiredViewAsType(source, R.id.rb_wait, "field 'rbWait'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_dis_time, "field 'llDisTime' and method 'onViewClicked'");
    target.llDisTime = Utils.castView(view, R.id.ll_dis_time, "field 'llDisTime'", LinearLayout.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDisTime = Utils.findRequiredViewAsType(source, R.id.tv_dis_time, "field 'tvDisTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_share and v_noShare have no holder field; they are kept only here so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.v_share, "method 'onViewClicked'");
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_noShare, "method 'onViewClicked'");
    view2131231595 = view;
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
    ReadyCallCarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every holder field set in the constructor so the holder no longer references the
    // views after unbinding.
    target.tvShareTitle = null;
    target.tvShareMoney = null;
    target.tvShareYuan = null;
    target.tvNoShareTitle = null;
    target.tvNoShareYue = null;
    target.tvNoShareMoney = null;
    target.tvNoShareYuan = null;
    target.vSeat = null;
    target.vWait = null;
    target.tvPassengerCount = null;
    target.rbCar1 = null;
    target.rbCar2 = null;
    target.rbCar3 = null;
    target.rbCar4 = null;
    target.rbWait = null;
    target.llDisTime = null;
    target.tvDisTime = null;
    target.tvCall = null;

    // Removing each listener drops the view's reference back to target held by the anonymous
    // listener.
    view2131231599.setOnClickListener(null);
    view2131231599 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
    view2131231595.setOnClickListener(null);
    view2131231595 = null;
  }
}
