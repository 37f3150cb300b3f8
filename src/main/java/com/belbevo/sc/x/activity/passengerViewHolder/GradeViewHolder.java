/*
 * Shows the rider's details for the passenger to rate. A tap on the grade view becomes a
 * GradeRiderEvent carrying the rating bar value and the comment text. setOrderData fills the
 * avatar asynchronously through xUtils image loading, and fills the name, grade, car line and
 * plate at once. The views must already be bound through getContentView before either method runs.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.event.GradeRiderEvent;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.view.MarginRatingBar;
import com.belbevo.sc.x.view.RoundImageView;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 乘客 给司机评分
 */
public class GradeViewHolder extends PassengerViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_passenger_grade;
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
    @BindView(R.id.ratingBar)
    MarginRatingBar ratingBar;
    @BindView(R.id.et_comment)
    EditText etComment;

    @OnClick(R.id.v_grade)
    public void onViewClicked(View view) {
        // The rating is the value the bar holds at tap time. An empty comment is posted as an
        // empty string.
        GradeRiderEvent.postEvent(ratingBar.getRating(), etComment.getText().toString());
    }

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
        // Appending an empty string turns the grade into text, so a numeric grade is shown as
        // digits rather than handed to setText as a number.
        tvGrade.setText(data.getRiderGrade() + "");
        // Joins the order count, colour, brand and level text with fixed separators. For example,
        // 12, Red, Brand and Level give "12单      Red·Brand     Level".
        tvCarDetails.setText(data.getRiderOrderNum() + "单      " + data.getRiderCarColor() + "·" + data.getRiderCarBrand() + "     " + data.getRiderCarLevelText());
        tvLicenseNumber.setText(data.getRiderLicenseNumber());
    }
}
