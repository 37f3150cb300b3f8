/*
 * Binds SecondActivity's title bar, torch icon and torch label, and sends clicks on the torch and
 * input-code icons to onViewClicked. unbind clears these fields and removes both listeners, and it
 * may be called only once.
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

public class SecondActivity_ViewBinding implements Unbinder {
  private SecondActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View ivTorchView;

  private View ivInputCodeView;

  @UiThread
  public SecondActivity_ViewBinding(SecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondActivity_ViewBinding(final SecondActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // iv_torch is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_torch, "field 'ivTorch' and method 'onViewClicked'");
    target.ivTorch = Utils.castView(view, R.id.iv_torch, "field 'ivTorch'", ImageView.class);
    ivTorchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTorch = Utils.findRequiredViewAsType(source, R.id.tv_torch, "field 'tvTorch'", TextView.class);
    // iv_inputCode has no activity field, so only its listener and this reference exist.
    view = Utils.findRequiredView(source, R.id.iv_inputCode, "method 'onViewClicked'");
    ivInputCodeView = view;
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
    SecondActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivTorch = null;
    target.tvTorch = null;

    // Removing the listeners stops the views from keeping the activity alive through the captured
    // target.
    ivTorchView.setOnClickListener(null);
    ivTorchView = null;
    ivInputCodeView.setOnClickListener(null);
    ivInputCodeView = null;
  }
}
