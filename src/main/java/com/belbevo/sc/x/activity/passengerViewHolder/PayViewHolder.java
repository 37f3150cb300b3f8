/*
 * Shows the payment panel. setOrderData fills the rider's avatar, name, grade, car line, plate and
 * amount from an OrderData; xUtils loads the avatar asynchronously and the rest is set at once.
 * Taps on the money-detail view and the pay button are not handled here. They are forwarded
 * unchanged as ClickViewEvent posts. Views must be bound through getContentView before any method
 * runs.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.view.RoundImageView;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 乘客付款页面
 */
public class PayViewHolder extends PassengerViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_passenger_pay;
    }

    @BindView(R.id.tv_licenseNumber)
    TextView tvLicenseNumber;
    @BindView(R.id.tv_carDetails)
    TextView tvCarDetails;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    public void setOrderData(OrderData data) {
        // The avatar changes only in onSuccess; on error or cancel the previous image stays. The
        // result is cast to BitmapDrawable before its bitmap is taken.
        x.image().loadDrawable(data.getRiderAvatar(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                ivAvatar.setImageBitmap(((BitmapDrawable) result).getBitmap());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        tvName.setText(data.getRiderNickName());
        // Appending an empty string shows a numeric grade as digits rather than handing setText a
        // number.
        tvGrade.setText(data.getRiderGrade() + "");
        // Joins order count, colour, brand and level text with fixed separators. For example, 3,
        // Blue, Brand and Level give "3单      Blue·Brand     Level".
        tvCarDetails.setText(data.getRiderOrderNum() + "单      " + data.getRiderCarColor() + "·" + data.getRiderCarBrand() + "     " + data.getRiderCarLevelText());
        tvLicenseNumber.setText(data.getRiderLicenseNumber());
        // The amount is a String shown exactly as given, so any formatting must already be in it.
        setMoney(data.getPayMoney());
    }

    @OnClick({R.id.v_money_detail, R.id.tv_pay})
    public void onViewClicked(View view) {
        // Both cases post only the clicked view, so the subscriber tells detail from pay by its
        // id.
        switch (view.getId()) {
            case R.id.v_money_detail:
                ClickViewEvent.postEvent(view);
                break;
            case R.id.tv_pay:
                ClickViewEvent.postEvent(view);
                break;
        }
    }

    /**
     * Can also be called on its own to update the amount without reloading the rest of the order.
     */
    public void setMoney(String payMoney) {
        tvMoney.setText(payMoney);
    }
}
