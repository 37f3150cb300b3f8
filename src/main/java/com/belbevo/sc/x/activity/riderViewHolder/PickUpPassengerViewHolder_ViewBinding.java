/*
 * Connects PickUpPassengerViewHolder to its inflated layout. The constructor looks up each view
 * the holder uses, assigns it to the holder's fields, and attaches debounced click listeners that
 * forward taps to onViewClicked. unbind reverses all of this by clearing the holder's fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class PickUpPassengerViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private PickUpPassengerViewHolder target;

    /**
     * The three click-only views are held here only so that unbind can remove their listeners.
     */
    private View viewIgnoredClick;
    private View viewCall;
    private View viewScan;

    @UiThread
    public PickUpPassengerViewHolder_ViewBinding(final PickUpPassengerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change fails at bind time instead of showing up later as a null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.vDate = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'vDate'", LinearLayout.class);
        target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_fromAddress, "field 'tvFromAddress'", TextView.class);
        target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tv_toAddress, "field 'tvToAddress'", TextView.class);
        target.slBottom = Utils.findRequiredViewAsType(source, R.id.sl_bottom, "field 'slBottom'", ShadowLayout.class);
        viewIgnoredClick = Utils.findRequiredView(source, 2131231044, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread moves
        // on, so a quick double tap calls onViewClicked once.
        viewIgnoredClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewCall = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
        viewCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewScan = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
        viewScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the holder.
        PickUpPassengerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.vDate = null;
        target.tvFromAddress = null;
        target.tvToAddress = null;
        target.slBottom = null;


        viewIgnoredClick.setOnClickListener(null);
        viewIgnoredClick = null;

        viewCall.setOnClickListener(null);
        viewCall = null;

        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
