/*
 * Holds the rider's view while navigating to pick up a passenger. Tapping the arrive control posts
 * an arrive event, and tapping the passenger area posts a journey-details event. It reports zero
 * for both map measurements and sets up nothing in initView. Its binding class fills the avatar
 * and name fields and forwards clicks here.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.ArriveEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.JourneyDetailsEvent;

/**
 * <p>
 * 描述 去接乘客导航时
 * </p>
 */
public class ToPickUpPassengerNavigationViewHolder extends RiderViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_rider_to_pick_up_passenger_navigation;
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public int getMapYCenter() {
        return 0;
    }

    @Override
    public int getMapContentHeight() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The binding attaches a listener to each id listed here and calls this method with the
     * clicked view, so dispatch depends only on view.getId().
     */
    @OnClick({2131231045, R.id.iv_arrive, R.id.v_passenger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231045: {

            }
            break;
            case R.id.iv_arrive: {
                ArriveEvent.postEvent();
            }
            break;
            case R.id.v_passenger: {
                JourneyDetailsEvent.postEvent();
            }
            break;
        }
    }
}
