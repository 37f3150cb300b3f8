/*
 * Running-order panel that shows a destination name, a money text and a free text. It posts
 * FinishEvent from the title bar's left button, ArriveEvent from the arrive icon and
 * NavigationEvent from the navigation row. Its map centre and content height are measured between
 * the bottom of the navigation row and the top of the arrive icon, so they are valid only after
 * layout.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.ArriveEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.FinishEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.NavigationEvent;
import com.belbevo.sc.x.view.TitleBar;

/**
 * 司机跑单窗口
 */

public class RunningViewHolder extends RiderViewHolder {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_navigationName)
    TextView tvNavigationName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;
    @BindView(R.id.iv_arrive)
    ImageView ivArrive;
    @Override
    int layoutId() {
        return R.layout.map_rider_running;
    }

    @Override
    public int getMapYCenter() {
        // Midpoint of the free band; for example, a row bottom of 300 and an icon top of 1100 give
        // 700.
        return (rlNavigation.getBottom() + ivArrive.getTop()) / 2;
    }

    @Override
    public int getMapContentHeight() {
        // Height of the band, for example 1100 - 300 = 800; the value is negative if the icon sits
        // above the row.
        return ivArrive.getTop() - rlNavigation.getBottom();
    }

    @Override
    protected void initView(View rootView) {
        // Must run after binding because titleBar is null before then; getContentView ensures this
        // order.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                FinishEvent.postEvent();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });
    }

    @OnClick({R.id.iv_arrive, R.id.rl_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrive:
                ArriveEvent.postEvent();
                break;
            case R.id.rl_navigation:
                NavigationEvent.postEvent();
                break;
        }
    }

    public void setAddress(String from, String to) {
        tvNavigationName.setText(to);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setMoney(String money) {
        tvMoney.setText(money);
    }
}
