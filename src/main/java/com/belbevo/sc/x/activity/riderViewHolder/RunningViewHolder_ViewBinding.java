/*
 * Binds RunningViewHolder to its layout. Plain views are looked up by id, while the navigation row
 * and the arrive icon are found once, cast into their typed fields and given debounced click
 * listeners that forward to onViewClicked. unbind, which may run once, clears every field and
 * detaches both listeners.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class RunningViewHolder_ViewBinding implements Unbinder {
    private RunningViewHolder target;

    /**
     * Untyped references to the two clickable views, kept so that unbind can remove their
     * listeners.
     */
    private View viewNavigation;
    private View viewArrive;

    @UiThread
    public RunningViewHolder_ViewBinding(final RunningViewHolder target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvNavigationName = Utils.findRequiredViewAsType(source, R.id.tv_navigationName, "field 'tvNavigationName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        // This view serves as both a field and a click source, so one lookup feeds both castView
        // and the listener; the description names both uses for error messages.
        viewNavigation = Utils.findRequiredView(source, R.id.rl_navigation, "field 'rlNavigation' and method 'onViewClicked'");
        // castView throws if the view is not a RelativeLayout.
        target.rlNavigation = Utils.castView(viewNavigation, R.id.rl_navigation, "field 'rlNavigation'", RelativeLayout.class);
        viewNavigation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewArrive = Utils.findRequiredView(source, R.id.iv_arrive, "field 'ivArrive' and method 'onViewClicked'");
        target.ivArrive = Utils.castView(viewArrive, R.id.iv_arrive, "field 'ivArrive'", ImageView.class);
        viewArrive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method clear this.target first and still null the holder's
        // fields.
        RunningViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvNavigationName = null;
        target.tvMoney = null;
        target.tvText = null;
        target.rlNavigation = null;
        target.ivArrive = null;


        // Listeners are detached before the references are dropped, so the views stop calling into
        // the holder.
        viewNavigation.setOnClickListener(null);
        viewNavigation = null;

        viewArrive.setOnClickListener(null);
        viewArrive = null;
    }
}
