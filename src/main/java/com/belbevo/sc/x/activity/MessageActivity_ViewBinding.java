/*
 * Supplies the views for the @BindView fields of MessageActivity. ButterKnife.bind finds this
 * class by name, and its constructor fills titleBar and recyclerView from the root view; both must
 * exist with the stated types.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind call throw.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
