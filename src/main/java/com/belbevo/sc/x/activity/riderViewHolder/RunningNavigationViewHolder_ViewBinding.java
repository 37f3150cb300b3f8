/*
 * Binds RunningNavigationViewHolder's fields to views of its inflated layout and routes taps on
 * the arrive and delete icons to onViewClicked through debounced listeners. unbind, which may run
 * once, nulls the fields and removes those listeners.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class RunningNavigationViewHolder_ViewBinding implements Unbinder {
    private RunningNavigationViewHolder target;

    /**
     * The two icons have no field in the holder, so their views are kept here for unbind.
     */
    private View viewDelete;
    private View viewArrive;

    @UiThread
    public RunningNavigationViewHolder_ViewBinding(final RunningNavigationViewHolder target, View source) {
        this.target = target;

        // vBg is needed only as a plain View, so no type check is made.
        target.vBg = Utils.findRequiredView(source, R.id.vBg, "field 'vBg'");
        // Each required lookup throws if the id is missing or the view has a different type.
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
        target.tvWayName = Utils.findRequiredViewAsType(source, R.id.tv_wayName, "field 'tvWayName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.clGroup = Utils.findRequiredViewAsType(source, R.id.cl_group, "field 'clGroup'", ConstraintLayout.class);
        viewDelete = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        // Both listeners call the same onViewClicked, which tells the icons apart by view id.
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewArrive = Utils.findRequiredView(source, R.id.iv_arrive, "method 'onViewClicked'");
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
        RunningNavigationViewHolder target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBg = null;
        target.tvPath = null;
        target.tvWayName = null;
        target.tvDate = null;
        target.tvDistance = null;
        target.clGroup = null;


        // Removing the listener drops its reference to the holder, so the view no longer keeps the
        // holder reachable.
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        viewArrive.setOnClickListener(null);
        viewArrive = null;
    }
}
