/*
 * Connects UsualAddressActivity to its layout. The constructor looks up five views by id and
 * assigns them to the activity's fields, then attaches click listeners to the two row views that
 * forward to onViewClicked. unbind reverses this by nulling the fields and detaching both
 * listeners. It can run only once: a second call finds target null and throws.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class UsualAddressActivity_ViewBinding implements Unbinder {
  private UsualAddressActivity target;

  private View viewHome;

  private View viewJobHouse;

  @UiThread
  public UsualAddressActivity_ViewBinding(UsualAddressActivity target) {
    // Without an explicit root view, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsualAddressActivity_ViewBinding(final UsualAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvJobHouse = Utils.findRequiredViewAsType(source, R.id.tv_job_house, "field 'tvJobHouse'", TextView.class);
    target.checkHome = Utils.findRequiredViewAsType(source, R.id.check_home, "field 'checkHome'", CheckBox.class);
    target.checkJobHouse = Utils.findRequiredViewAsType(source, R.id.check_jobHouse, "field 'checkJobHouse'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.v_home, "method 'onViewClicked'");
    // The row view is kept so unbind can remove its listener later.
    viewHome = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_jobHouse, "method 'onViewClicked'");
    viewJobHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsualAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call hit the check above.
    this.target = null;

    target.titleBar = null;
    target.tvHome = null;
    target.tvJobHouse = null;
    target.checkHome = null;
    target.checkJobHouse = null;

    viewHome.setOnClickListener(null);
    viewHome = null;
    viewJobHouse.setOnClickListener(null);
    viewJobHouse = null;
  }
}
