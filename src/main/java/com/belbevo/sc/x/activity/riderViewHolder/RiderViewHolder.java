/*
 * Base for rider map panels. getContentView inflates the subclass layout, binds annotated views
 * with ButterKnife, tags the root with the holder, runs initView and keeps the root.
 * alignMapViewCenter needs that root and gets the map centre from the subclass through
 * getMapYCenter.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.MapAlignCenterHelper;

/**
 * 司机端窗口抽象
 */

public abstract class RiderViewHolder {

    View rootView;//已创建好的根布局

    public abstract int getMapYCenter();

    public abstract int getMapContentHeight();

    abstract
    @LayoutRes
    int layoutId();

    public final View getContentView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(layoutId(), parent, false);
        ButterKnife.bind(this, rootView);
        // The tag lets code that holds only the View find its holder again.
        rootView.setTag(R.id.tag_viewHolder, this);
        initView(rootView);
        // Set after initView runs, so a subclass cannot use this field inside initView and must
        // use the argument instead.
        this.rootView = rootView;
        return rootView;
    }

    protected void initView(View rootView) {
    }

    public final void alignMapViewCenter(MapView mapView) {
        if (rootView == null) {
            throw new RuntimeException("viewHolder还未创建");
        }
        MapAlignCenterHelper.INSTANCE.alignMapView(MapAlignCenterHelper.MapActivity.Rider, mapView, rootView, () -> {
            int mapYCenter = getMapYCenter();
            MLog.w("rider:中心点为:" + mapYCenter);
            return mapYCenter;
        });
    }
}
