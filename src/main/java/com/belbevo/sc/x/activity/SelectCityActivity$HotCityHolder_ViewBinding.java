/*
 * Connects the six hot-city cells in a HotCityHolder's item view to its onClickItem method, and
 * removes that link on unbind. The constructor looks up each cell by id under the given root view
 * and keeps it in a field. It then gives the cell a debouncing click listener that passes the
 * clicked view to the holder. unbind needs those fields to detach the listeners again.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class SelectCityActivity$HotCityHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the clicks. unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private SelectCityActivity.HotCityHolder target;

  /**
   * Kept so that unbind can remove the listener from this cell; the five fields below serve the
   * same role for the other cells.
   */
  private View topItem1View;

  private View topItem2View;

  private View topItem3View;

  private View topItem4View;

  private View topItem5View;

  private View topItem6View;

  @UiThread
  public SelectCityActivity$HotCityHolder_ViewBinding(final SelectCityActivity.HotCityHolder target,
      View source) {
    this.target = target;

    View view;
    // Looks up the first cell under source. The quoted text names the bound method in the error
    // ButterKnife raises when a required view is absent.
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item1, "method 'onClickItem'");
    topItem1View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call onClickItem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item2, "method 'onClickItem'");
    topItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item3, "method 'onClickItem'");
    topItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item4, "method 'onClickItem'");
    topItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item5, "method 'onClickItem'");
    topItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select_top_item6, "method 'onClickItem'");
    topItem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity.HotCityHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the holder, so the cell views no longer call
    // into it.
    topItem1View.setOnClickListener(null);
    topItem1View = null;
    topItem2View.setOnClickListener(null);
    topItem2View = null;
    topItem3View.setOnClickListener(null);
    topItem3View = null;
    topItem4View.setOnClickListener(null);
    topItem4View = null;
    topItem5View.setOnClickListener(null);
    topItem5View = null;
    topItem6View.setOnClickListener(null);
    topItem6View = null;
  }
}
