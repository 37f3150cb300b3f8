/*
 * Fills SelectCityActivity's view fields from its layout and connects the cancel button to
 * onClickCancel, then reverses both on unbind. Each lookup fails with an error naming the field if
 * the id is missing or the view has the wrong type.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View tvCancelView;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept separately so that unbind can detach the listener after clearing the activity's field.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_currentPositioningCity, "field 'tvCurrentCity'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'recyclerView'", RecyclerView.class);
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.etCity = null;
    target.tvCancel = null;
    target.tvCurrentCity = null;
    target.recyclerView = null;
    target.llIndex = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
