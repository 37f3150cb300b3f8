/*
 * Binds the title bar and the llContent container of a PassengerCancelOrderActivity, and wires
 * btn_submit to its submit(). The button view is kept so that unbind can remove its listener. A
 * missing or wrongly typed view makes the constructor fail. unbind must be called only once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class PassengerCancelOrderActivity_ViewBinding implements Unbinder {
  private PassengerCancelOrderActivity target;

  private View view2131230832;

  @UiThread
  public PassengerCancelOrderActivity_ViewBinding(PassengerCancelOrderActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerCancelOrderActivity_ViewBinding(final PassengerCancelOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without the view, since submit takes no argument.
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerCancelOrderActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llContent = null;

    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
