/*
 * Drives the passenger home panel. It shows start and end addresses and an optional ride time, and
 * switches between an address-editing layout and a loading-order layout. Taps on the addresses,
 * the order button, the route entry and the time row are not handled here. They are forwarded as
 * ClickViewEvent posts. Each address appears in two TextViews, a display one and an edit one.
 * isAllTextHasContent reads only the display pair.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent;
import com.belbevo.sc.x.db.bean.PassengerUserIntent;
import com.belbevo.sc.x.utils.DateFormatUtils;

/**
 * 首页
 */
public class MainViewHolder extends PassengerViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_passenger_main;
    }

    @BindView(R.id.tv_dis_start_address)
    TextView tvDisStartAddress;    //出发地
    @BindView(R.id.tv_dis_end_address)
    TextView tvDisEndAddress;    //目的地
    @BindView(R.id.rl_loadingOrder)
    LinearLayout rlLoadingOrder;    //预约中
    @BindView(R.id.rl_content_edit_address)
    LinearLayout rlContentEditAddress;    //设置行程模式
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;    //切换出发地
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;        //切换目的地
    @BindView(R.id.tv_dis_time)
    TextView tvDisTime;    //乘车显示时间
    @BindView(R.id.v_dis_time)
    View vDisTime;    //乘车显示时间的分割线
    @BindView(R.id.ll_dis_time)
    LinearLayout llDisTime;    //乘车显示时间布局
    @BindView(R.id.tv_myRoute)
    TextView tvMyRoute;

    @OnClick({R.id.tv_dis_start_address, R.id.tv_dis_end_address, R.id.btn_loadingOrder})
    public void onViewClicked(View view) {
        // All three cases post the same event with the clicked view, so a subscriber tells them
        // apart by view id.
        switch (view.getId()) {
            case R.id.tv_dis_start_address:        //出发地
                ClickViewEvent.postEvent(view);
                break;
            case R.id.btn_loadingOrder:            //约车
                ClickViewEvent.postEvent(view);
                break;
            case R.id.tv_dis_end_address:        //目的地
                ClickViewEvent.postEvent(view);
                break;
        }
    }

    /**
     * A null address or a time of zero is skipped, and those views keep whatever they showed
     * before.
     */
    public void setData(PassengerUserIntent data) {
        if (data.getFromAddress() != null) {
            tvDisStartAddress.setText(data.getFromAddress().getName());
            tvStartAddress.setText(data.getFromAddress().getName());
        }

        // For the end address only the edit field tvEndAddress is set here. The display field
        // tvDisEndAddress changes through setEndText.
        if (data.getToAddress() != null) {
            tvEndAddress.setText(data.getToAddress().getName());
        }

        // Zero means no time. Any other value is formatted by setTime(long), not setTime(String).
        if (data.getTime() != 0) {
            setTime(data.getTime());
        }
    }

    /**
     * 预约中模式
     *
     * @param loading
     */
    public void setHasLoadingOrderMode(boolean loading) {
        // The two layouts are exclusive: after each call exactly one of them is visible.
        if (loading) {
            rlLoadingOrder.setVisibility(View.VISIBLE);
            rlContentEditAddress.setVisibility(View.GONE);
        } else {
            rlLoadingOrder.setVisibility(View.GONE);
            rlContentEditAddress.setVisibility(View.VISIBLE);
        }
    }

    public void setHasDelayedMode(boolean delayed) {
        tvMyRoute.setVisibility(delayed ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the display and edit start fields in step. setEndText does the same for the end fields.
     */
    public void setStartText(CharSequence text) {
        tvDisStartAddress.setText(text);
        tvStartAddress.setText(text);
    }

    public void setEndText(CharSequence text) {
        tvDisEndAddress.setText(text);
        tvEndAddress.setText(text);
    }

    /**
     * True only when both display fields are non-empty. TextUtils.isEmpty checks length only, so
     * text made of spaces counts as content.
     */
    public boolean isAllTextHasContent() {
        return !TextUtils.isEmpty(tvDisEndAddress.getText().toString()) &&
                !TextUtils.isEmpty(tvDisStartAddress.getText().toString());
    }

    public void showDelayedTime(boolean show) {
        if (show) {
            llDisTime.setVisibility(View.VISIBLE);
        } else {
            llDisTime.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the row's current visibility, which reflects the last showDelayedTime call or else the
     * layout default.
     */
    public boolean isShowTime() {
        return llDisTime.getVisibility() == View.VISIBLE;
    }

    public void setTime(long time) {
        tvDisTime.setText(DateFormatUtils.format(time, "MM月dd日 星期X HH:mm"));
    }

    /**
     * Sets the time text directly, with no formatting.
     */
    public void setTime(String text) {
        tvDisTime.setText(text);
    }

    @OnClick({R.id.tv_myRoute, R.id.ll_dis_time})
    public void selectTime(View view) {
        // Also passes this layout's id with the view, whereas onViewClicked posts the view alone.
        ClickViewEvent.postEvent(view, R.layout.map_passenger_main);
    }
}
