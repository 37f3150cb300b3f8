/*
 * Binds SettingsActivity's views and click handling. The constructor looks up three fields by id
 * and installs listeners on seven views, and every listener forwards to target.onViewClicked, so
 * the activity tells the views apart by their id. Each view that gets a listener is kept in its
 * own field so that unbind can detach it later. unbind may run only once: it clears the activity's
 * fields and every listener, and a second call throws.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;
import com.kyleduo.switchbutton.SwitchButton;

@SuppressWarnings("ALL")
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private SettingsActivity target;

  private View view2131231086;

  private View view2131231097;

  private View view2131231072;

  private View view2131231076;

  private View view2131231070;

  private View view2131231063;

  private View view2131231409;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the window's decor view, so the activity must already have set its content view or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the member in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    // Only a listener goes on this view, so a plain View lookup is enough; it is stored in a field
    // so unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.ll_listenNotify, "method 'onViewClicked'");
    view2131231086 = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind removes the listener; the debouncing base suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setPassword, "method 'onViewClicked'");
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commonAddress, "method 'onViewClicked'");
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergencyContact, "method 'onViewClicked'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearCache, "method 'onViewClicked'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutMine, "method 'onViewClicked'");
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Copying to a local and nulling the field first makes a second call fail here, before it
    // touches the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a hierarchy that is being torn
    // down.
    target.titleBar = null;
    target.switchButton = null;
    target.tvCacheSize = null;

    // Removing each listener drops the activity reference that the listener captured.
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
  }
}
