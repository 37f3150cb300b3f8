/*
 * Drives the panel shown while the rider is on the way to a passenger. Callers fill it through
 * setAddress, setPassenger and setText, and they switch the scan button between a waiting style
 * and an arrive style. Clicks post events: the title bar's left button finishes, its right button
 * opens journey details, the navigation row starts navigation, the scan button reports arrival,
 * and a view with a raw id asks for a phone call using the number stored by setPassenger. The map
 * methods measure the gap between the navigation row and the bottom shadow panel.
 */
package com.belbevo.sc.x.activity.riderViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd.ShadowLayout;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.riderViewHolder.event.ArriveEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.FinishEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.JourneyDetailsEvent;
import com.belbevo.sc.x.activity.riderViewHolder.event.NavigationEvent;
import com.belbevo.sc.x.event.TelPhoneEvent;
import com.belbevo.sc.x.view.TitleBar;

import org.xutils.x;

/**
 * <p>
 * 描述 去接乘客过程中
 * </p>
 */
public class ToPickUpPassengerViewHolder extends RiderViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_rider_to_pick_up_passenger;
    }

    @BindView(R.id.tv_text)
    TextView tvText;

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
    @BindView(R.id.tv_navigationName)
    TextView tvNavigationName;
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    /**
     * Set only by setPassenger; until that call, the phone-call event carries null.
     */
    private String phone;

    @Override
    public int getMapYCenter() {
        // For example, a bottom panel top of 1500 and a navigation row bottom of 300 give a center
        // of 900 and, below, a height of 1200.
        return (slBottom.getTop() + rlNavigation.getBottom()) / 2;
    }

    @Override
    public int getMapContentHeight() {
        return slBottom.getTop() - rlNavigation.getBottom();
    }

    @Override
    protected void initView(View v) {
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

    /**
     * The binding attaches a listener to each listed id, and the switch picks the event by
     * comparing view.getId() with these constants.
     */
    @OnClick({2131231044, 2131231045, R.id.rl_navigation, R.id.tv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231045: {
                TelPhoneEvent.postEvent(phone);
            }
            break;
            case R.id.rl_navigation: {
                NavigationEvent.postEvent();
            }
            break;
            case R.id.tv_scan: {
                ArriveEvent.postEvent();
            }
            break;
        }
    }


    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * Exposes the scan button so that callers can adjust it beyond what the style toggle sets.
     */
    public TextView getTvScan() {
        return tvScan;
    }

    /**
     * The pickup location fills both the address row and the navigation label.
     */
    public void setAddress(String from, String to) {
        tvFromAddress.setText(from);
        tvToAddress.setText(to);
        tvNavigationName.setText(from);
    }

    public void setPassenger(String name, String headHeadUrl, String phone) {
        // The avatar is loaded through the xUtils image loader from the given URL, while the name
        // is shown and the phone is kept for the call action.
        x.image().bind(ivAvatar, headHeadUrl);
        tvName.setText(name);
        this.phone = phone;
    }

    /**
     * Passing true greys out the scan button and makes it unclickable with a prompt telling the
     * rider to wait for the passenger to confirm boarding. Passing false restores the clickable
     * blue button labelled as arriving at the passenger's location.
     */
    public void setIsOnClickedArrivedElseUnClickedArrivedStyle(boolean is) {
        if (is) {
            // A non-clickable view does not perform its click, so the arrive event cannot be
            // posted again while the rider waits for the passenger.
            tvScan.setClickable(false);
            tvScan.setBackgroundResource(R.drawable.shape_rectangle_gray_radio22);
            tvScan.setText("请等待乘客点击“确认上车”");
        } else {
            tvScan.setClickable(true);
            tvScan.setBackgroundResource(R.drawable.shape_rectangle_blue_radio22);
            tvScan.setText("到达乘客位置");
        }
    }
}
