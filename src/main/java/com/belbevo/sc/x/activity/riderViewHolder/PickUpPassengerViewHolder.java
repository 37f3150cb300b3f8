/*
 * Map panel, inflated and bound through RiderViewHolder, that shows a passenger's name, avatar and
 * from/to addresses and turns taps into EventBus events: finish and journey details from the title
 * bar, and phone call and scan from the buttons. setPassenger stores the phone number that a later
 * call tap posts. Both map measurements read the positions of the bottom ShadowLayout and the
 * title bar, so they return useful values only after layout.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd.ShadowLayout;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.FinishEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.JourneyDetailsEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.SecondRQCodeEvent;
import com.belbevo.sc.x.event.TelPhoneEvent;
import com.belbevo.sc.x.view.TitleBar;

import org.xutils.x;

public class PickUpPassengerViewHolder extends RiderViewHolder {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.tv_fromAddress)
    TextView tvFromAddress;
    @BindView(R.id.tv_toAddress)
    TextView tvToAddress;
    @BindView(R.id.sl_bottom)
    ShadowLayout slBottom;
    /**
     * A call tap posts whatever is held here, which is null until setPassenger runs.
     */
    private String phone;

    @Override
    public int getMapYCenter() {
        // Half of the bottom panel's top edge; for example, a top of 1200 px gives 600. Before
        // layout, the result is 0.
        return slBottom.getTop() / 2;
    }

    @Override
    public int getMapContentHeight() {
        // Vertical gap between the bottom of the title bar and the top of the bottom panel; for
        // example, 1200 - 150 = 1050.
        return slBottom.getTop() - titleBar.getBottom();
    }

    @Override
    protected void initView(View view) {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                FinishEvent.postEvent();
            }

            @Override
            public void onRightButtonClickListener(View view) {
                JourneyDetailsEvent.postEvent();
            }
        });
    }

    @Override
    int layoutId() {
        return R.layout.map_rider_pick_up_passenger;
    }

    @OnClick({2131231044, R.id.tv_call, R.id.tv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                TelPhoneEvent.postEvent(phone);
                break;
            case R.id.tv_scan:
                SecondRQCodeEvent.postEvent();
                break;
        }
    }

    public void setAddress(String from, String to) {
        tvFromAddress.setText(from);
        tvToAddress.setText(to);
    }

    public void setPassenger(String name, String avatar, String phone) {
        this.phone = phone;
        // xUtils loads the avatar into the ImageView asynchronously.
        x.image().bind(this.ivAvatar, avatar);
        this.tvName.setText(name);
    }
}
