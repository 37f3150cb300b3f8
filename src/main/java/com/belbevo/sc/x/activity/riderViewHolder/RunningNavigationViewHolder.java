/*
 * Navigation panel that inflates its own layout and handles two taps: the arrive icon posts
 * ArriveEvent, and the delete icon hides the cl_group block.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.ArriveEvent;

/**
 * 司机导航窗口
 */

public class RunningNavigationViewHolder extends RiderViewHolder {
    @BindView(R.id.vBg)
    View vBg;
    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.tv_wayName)
    TextView tvWayName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.cl_group)
    ConstraintLayout clGroup;

    @Override
    public int getMapYCenter() {
        return 0;
    }

    @Override
    public int getMapContentHeight() {
        return 0;
    }

    @Override
    int layoutId() {
        return R.layout.map_rider_running_navigation;
    }

    @OnClick({R.id.iv_arrive, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrive:
                // This is the ArriveEvent from the rider event package, not the passenger one with
                // the same name.
                ArriveEvent.postEvent();
                break;
            case R.id.iv_delete:
                // GONE also removes the group from layout, and nothing in this class shows it
                // again.
                clGroup.setVisibility(View.GONE);
                break;
        }
    }
}
