/*
 * Fills the titleBar and webView fields of an FAQActivity from a root view and sets them back to
 * null on unbind, which is allowed once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public final class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    // Both lookups require the id to exist and the view to match the class, otherwise
    // IllegalStateException is thrown.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
