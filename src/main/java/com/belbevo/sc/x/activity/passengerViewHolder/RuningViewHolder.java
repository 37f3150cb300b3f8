/*
 * Shows the matched driver and trip prices while a ride is under way, filled from one OrderData by
 * setOrderData. The avatar loads asynchronously through xUtils and is set only in onSuccess, while
 * the text fields are filled at once. Clicks on four views reach onViewClicked, where
 * tv_destinationNearby posts ArriveEvent.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.event.ArriveEvent;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.view.RoundImageView;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 运行状态的业务处理
 */
public class RuningViewHolder extends PassengerViewHolder {
    @BindView(R.id.tv_money)
    TextView tvMoney;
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
    @BindView(R.id.tv_shareMoney)
    TextView tvShareMoney;


    @OnClick({R.id.tv_callFamily, R.id.tv_destinationNearby, R.id.tv_gps, R.id.tv_makingFriends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_callFamily:
                break;
            case R.id.tv_destinationNearby://附近目的地
                ArriveEvent.postEvent();
                break;
            case R.id.tv_gps:
                break;
            case R.id.tv_makingFriends:
                break;
        }
    }

    /**
     * Writes to the bound views without null checks, so it must run after binding.
     */
    public void setOrderData(OrderData orderData) {
        x.image().loadDrawable(orderData.getRiderAvatar(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                // Takes the bitmap straight from the drawable, so the loaded drawable must be a
                // BitmapDrawable.
                ivAvatar.setImageBitmap(((BitmapDrawable)drawable).getBitmap());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        tvShareMoney.setText("拼成价" + orderData.getCarpoolMoney() + "元");
        tvName.setText(orderData.getRiderNickName());
        tvGrade.setText(orderData.getRiderGrade() + "");
        // Joins order count, car colour, brand and level text into one line, with runs of spaces
        // between the groups.
        tvCarDetails.setText(orderData.getRiderOrderNum() + "单" + "      " + orderData.getRiderCarColor() + "·" + orderData.getRiderCarBrand() + "     " + orderData.getRiderCarLevelText());
        tvLicenseNumber.setText(orderData.getRiderLicenseNumber());
        tvMoney.setText(orderData.getBaseMoney());
    }

    @Override
    int layoutId() {
        return R.layout.map_passenger_running;
    }
}
