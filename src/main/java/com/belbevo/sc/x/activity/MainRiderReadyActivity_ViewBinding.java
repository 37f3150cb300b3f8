/*
 * Routes clicks on six views of a MainRiderReadyActivity to its single onViewClicked method and
 * removes those listeners on unbind. No activity field is set here; the binding keeps its own
 * reference to each view only so that unbind can clear the listeners. Every view is required: if
 * an id is missing from the root, construction throws at that lookup and none of the later
 * listeners are attached.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public final class MainRiderReadyActivity_ViewBinding implements Unbinder {
  private MainRiderReadyActivity target;

  private View viewIvChat;

  private View viewIvWallet;

  private View viewIvHome;

  private View viewTvMode;

  private View viewBtnListener;

  private View viewTvRecycleCar;

  @UiThread
  public MainRiderReadyActivity_ViewBinding(final MainRiderReadyActivity target, View source) {
    this.target = target;

    // One local variable is reused for each lookup; the view is stored in its field before the
    // listener is attached, so unbind can reach it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onViewClicked'");
    viewIvChat = view;
    // Each listener passes the clicked view on, so onViewClicked has to tell the six sources apart
    // by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallet, "method 'onViewClicked'");
    viewIvWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onViewClicked'");
    viewIvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "method 'onViewClicked'");
    viewTvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_listener, "method 'onViewClicked'");
    viewBtnListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recycle_car, "method 'onViewClicked'");
    viewTvRecycleCar = view;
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
    MainRiderReadyActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed in the order they were set, and each field is set to null so the
    // binding keeps no views after unbinding.
    viewIvChat.setOnClickListener(null);
    viewIvChat = null;
    viewIvWallet.setOnClickListener(null);
    viewIvWallet = null;
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewTvMode.setOnClickListener(null);
    viewTvMode = null;
    viewBtnListener.setOnClickListener(null);
    viewBtnListener = null;
    viewTvRecycleCar.setOnClickListener(null);
    viewTvRecycleCar = null;
  }
}
