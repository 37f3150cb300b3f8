/*
 * Base for the passenger panels. getContentView inflates the subclass layoutId once and caches the
 * root. On every call it rebinds Butter Knife, tags the root with this holder under
 * tag_viewHolder, and runs the initView hook.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belbevo.sc.x.R;

public abstract class PassengerViewHolder {

    @LayoutRes
    abstract int layoutId();

    private View rootView;

    public final View getContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId(), container, false);
        }
        // Binding runs again even when the root is cached, so initView also repeats on each call.
        ButterKnife.bind(this, rootView);
        rootView.setTag(R.id.tag_viewHolder, this);
        initView(rootView);
        return rootView;
    }

    protected void initView(View view) {}

    protected View getRootView() {
        return rootView;
    }
}
