/*
 * Sends clicks on ll_head and iv_phone under the source view to
 * OldJourneyCancelActivity.onViewClicked(View) and binds no view fields. Each clicked view is kept
 * so that unbind can remove its listener. A missing view makes the constructor fail.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public final class OldJourneyCancelActivity_ViewBinding implements Unbinder {
  private OldJourneyCancelActivity target;

  private View view2131231044;

  private View view2131231045;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  @UiThread
  public OldJourneyCancelActivity_ViewBinding(OldJourneyCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldJourneyCancelActivity_ViewBinding(final OldJourneyCancelActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // With no bound fields to clear, target is nulled directly instead of through a local copy; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners frees the activity they captured.
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
  }
}
