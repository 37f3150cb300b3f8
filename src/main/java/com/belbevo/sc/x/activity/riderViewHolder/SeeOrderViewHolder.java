/*
 * Drives the order-viewing panel of the rider map screen: tapping the take-order image posts a
 * take-order event, the title bar's right button posts a reject event, and a view under a raw
 * numeric id posts a finish event. The companion binding class fills the annotated fields and
 * routes clicks to onViewClicked, so the fields and map measurements are usable only after
 * binding. The two map methods measure the band left for the map between the title bar and the
 * take-order image.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.FinishEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.RejectOrderEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.TakeOrderEvent;
import com.belbevo.sc.x.view.TitleBar;

/**
 * <p>
 * 描述 看单ui交互逻辑
 * </p>
 */
public class SeeOrderViewHolder extends RiderViewHolder {
    @BindView(R.id.iv_takeOrder)
    ImageView ivTakeOrder;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    int layoutId() {
        return R.layout.map_rider_see_order;
    }

    @Override
    public int getMapYCenter() {
        // Takes the midpoint between the title bar's height and the image's top; for example, a
        // top of 800 and a height of 100 give (800 + 100) / 2 = 450, and before layout both read
        // 0.
        return (ivTakeOrder.getTop() + titleBar.getHeight()) / 2;
    }

    @Override
    public int getMapContentHeight() {
        // For example, an image top of 800 and a title bar bottom of 100 leave 700 pixels of
        // visible map.
        return ivTakeOrder.getTop() - titleBar.getBottom();
    }

    @Override
    protected void initView(View v) {
        // Only the right button acts; it posts the reject event, so this panel's title bar is also
        // its reject control.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
            }

            @Override
            public void onRightButtonClickListener(View view) {
                RejectOrderEvent.postEvent();
            }
        });
    }

    public void setTitleBarRightText(String text) {
        titleBar.setRightText(text);
    }

    /**
     * The switch compares view.getId() against these same constants, so an id added here needs a
     * matching case below and a listener in the binding.
     */
    @OnClick({R.id.iv_takeOrder, 2131231022})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_takeOrder:
                TakeOrderEvent.postEvent();
                break;
            case 2131231022:
                FinishEvent.postEvent();
                break;
        }
    }
}
