/*
 * Drives the ride-request panel: it keeps the chosen share mode, wait flag, car type and seat
 * count, repaints the share and no-share price blocks, and turns each click into a posted event
 * such as CalculatePriceEvent or CallCarEvent instead of acting itself. Prices come in through
 * setMoney, which can run before the views are bound, so initView later copies the stored pinChe
 * and buPinChe into the text views. setDelayedMode switches between scheduled and immediate modes,
 * and leaving scheduled mode forces no-share because v_share accepts sharing only while
 * isDelayedMode is true. Clicks reach onViewClicked through ReadyCallCarViewHolder_ViewBinding.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.event.CalculatePriceEvent;
import com.belbevo.sc.x.activity.passengerViewHolder.event.CallCarEvent;
import com.belbevo.sc.x.activity.passengerViewHolder.event.CanWaitEvent;
import com.belbevo.sc.x.activity.passengerViewHolder.event.CarTypeChangedEvent;
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent;
import com.belbevo.sc.x.activity.passengerViewHolder.event.SelectSeatCountEvent;
import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.utils.DateTimePickerView;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.ResourcesUtils;

/**
 * 找车页面的业务处理
 */
public class ReadyCallCarViewHolder extends PassengerViewHolder {
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_share_money)
    TextView tvShareMoney;
    @BindView(R.id.tv_share_yuan)
    TextView tvShareYuan;

    @BindView(R.id.tv_noShare_title)
    TextView tvNoShareTitle;
    @BindView(R.id.tv_noShare_yue)
    TextView tvNoShareYue;
    @BindView(R.id.tv_noShare_money)
    TextView tvNoShareMoney;
    @BindView(R.id.tv_noShare_yuan)
    TextView tvNoShareYuan;
    @BindView(R.id.v_seat)
    View vSeat;
    @BindView(R.id.v_wait)
    View vWait;
    @BindView(R.id.tv_seatCount)
    TextView tvPassengerCount;
    @BindView(R.id.tv_car1)
    RadioButton rbCar1;
    @BindView(R.id.tv_car2)
    RadioButton rbCar2;
    @BindView(R.id.tv_car3)
    RadioButton rbCar3;
    @BindView(R.id.tv_car4)
    RadioButton rbCar4;
    @BindView(R.id.rb_wait)
    RadioButton rbWait;
    @BindView(R.id.ll_dis_time)
    LinearLayout llDisTime;
    @BindView(R.id.tv_dis_time)
    TextView tvDisTime;
    @BindView(R.id.tv_call)
    TextView tvCall;
    /**
     * Starts true, but initView calls selectShare(false), so after setup the panel is in no-share
     * mode; this is the share flag sent with CallCarEvent.
     */
    private boolean isShare = true;
    /**
     * Flipped by each v_wait click and passed with every price and call event.
     */
    private boolean isWait;
    /**
     * Set only by setDelayedMode; decides whether a v_share click is accepted.
     */
    private boolean isDelayedMode;
    /**
     * Starts at 2, which matches rbCar1 being checked in initView; the car buttons set it to 2, 3,
     * 1 or 0.
     */
    @Config.CarType
    private int carType = 2;
    /**
     * Seat count sent with price and call events; replaced by setPassengerCount.
     */
    private int passengerCount = 1;

    /**
     * All ten clickable views route here, and the view id picks the branch.
     */
    @OnClick({R.id.v_share, R.id.v_noShare, R.id.v_seat, R.id.v_wait, R.id.tv_call, R.id.tv_car1, R.id.tv_car2, R.id.tv_car3, R.id.tv_car4, R.id.ll_dis_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_share:
                // Sharing is accepted only in delayed mode; in immediate mode a toast is shown and
                // isShare stays as it was.
                if (isDelayedMode) {
                    selectShare(true);
                } else {
                    MToast.show("抱歉,实时单暂时无法共享");
                }
                break;
            case R.id.v_noShare:
                selectShare(false);
                break;
            case R.id.v_seat:
                // The seat limit depends on car type: 6 for carType 2 and 4 for any other type,
                // the same pairs that CarTypeChangedEvent carries.
                if (carType == 2) {
                    SelectSeatCountEvent.postEvent(6);
                } else {
                    SelectSeatCountEvent.postEvent(4);
                }
                break;
            case R.id.v_wait:
                // Toggles the wait flag and keeps the radio button in step with it before
                // announcing the change and asking for a new price.
                isWait = !isWait;
                rbWait.setChecked(isWait);
                CanWaitEvent.postEvent(isWait);
                CalculatePriceEvent.postEvent(isWait, carType, passengerCount, null);
                break;
            case R.id.tv_call:
                CallCarEvent.postEvent(isShare, isWait, carType, passengerCount);
                break;
            case R.id.tv_car1:
            case R.id.tv_car2:
            case R.id.tv_car3:
            case R.id.tv_car4:
                // Each car button sets its carType and posts it with a seat limit: tv_car1 gives 2
                // with 6 seats, and tv_car2, tv_car3 and tv_car4 give 3, 1 and 0 with 4 seats
                // each.
                switch (view.getId()){
                    case R.id.tv_car1:
                        carType = 2;
                        CarTypeChangedEvent.postEvent(carType, 6);
                        break;
                    case R.id.tv_car2:
                        carType = 3;
                        CarTypeChangedEvent.postEvent(carType, 4);
                        break;
                    case R.id.tv_car3:
                        carType = 1;
                        CarTypeChangedEvent.postEvent(carType, 4);
                        break;
                    case R.id.tv_car4:
                        carType = 0;
                        CarTypeChangedEvent.postEvent(carType, 4);
                        break;
                }
                // Runs after any car button, so the price is recomputed with the new carType but
                // the current wait flag and seat count.
                CalculatePriceEvent.postEvent(isWait, carType, passengerCount, null);//更新价格
                break;
            case R.id.ll_dis_time:
                ClickViewEvent.postEvent(llDisTime, R.layout.map_passenger_ready_call_car);//延迟打车时间
                break;
        }
    }

    @Override
    protected void initView(View contentView) {
        // Shows the prices stored by an earlier setMoney call; before one, both fields are 0.0 and
        // display as "0.0".
        tvShareMoney.setText(pinChe + "");
        tvNoShareMoney.setText(buPinChe + "");
        rbCar1.setChecked(true);//默认选中的小车
        selectShare(false);//默认不拼车
    }

    /**
     * 设置乘车人数
     */
    public void setPassengerCount(int passengerCount) {
        // The event uses the parameter, not the field, so it already carries the new count even
        // though the field is updated only on the next line; going from 1 to 3 posts 3.
        CalculatePriceEvent.postEvent(isWait, carType, passengerCount, null);//数量改了,价格也要改
        this.passengerCount = passengerCount;
        tvPassengerCount.setText("需要" + passengerCount + "个位置");
    }

    /**
     * 切换成延迟打车模式
     *
     * @param delayedMode true 延迟打车模式, false  实时模式
     */
    public void setDelayedMode(boolean delayedMode) {
        isDelayedMode = delayedMode;
        // The time row and the wait option appear only in delayed mode, and the call button text
        // changes with the mode.
        llDisTime.setVisibility(delayedMode ? View.VISIBLE : View.GONE);
        vWait.setVisibility(delayedMode ? View.VISIBLE : View.GONE);
        tvCall.setText(delayedMode ? "预约搭车" : "立即搭车");
        // Leaving delayed mode while share is selected falls back to no-share, keeping the same
        // rule that the v_share branch applies.
        if (!delayedMode && isShare) {
            selectShare(false);
        }
    }

    public int getPassengerCount() {
        return passengerCount;
    }


    /**
     * Last prices given to setMoney, kept so initView can show them if they arrive before the
     * views exist.
     */
    private double pinChe, buPinChe;

    /**
     * 设置拼车和不拼车的价格
     */
    public void setMoney(double pinChe, double buPinChe) {
        // The views are null until binding, so the text is updated only when both exist; the
        // values are stored either way.
        if (this.tvShareMoney != null && this.tvNoShareMoney != null) {
            this.tvShareMoney.setText(pinChe + "");
            this.tvNoShareMoney.setText(buPinChe + "");
        }
        this.pinChe = pinChe;
        this.buPinChe = buPinChe;
    }


    /**
     * 设置延迟打车的时间
     */
    public void setTime(long disTimeMillis) {
        tvDisTime.setText(DateTimePickerView.formatTime(disTimeMillis));
    }

    /**
     * 选择拼车
     */
    public void selectShare(boolean isShare) {
        // The chosen block is painted blue and the other gray; the flag is set here too, but no
        // event is posted, so price listeners are not told of the change.
        if (isShare) {
            this.isShare = true;
            int blue = ResourcesUtils.getColor(R.color.blue);
            tvShareTitle.setTextColor(blue);
            tvShareMoney.setTextColor(blue);
            tvShareYuan.setTextColor(blue);

            int gray = ResourcesUtils.getColor(R.color.gray_c102);
            tvNoShareTitle.setTextColor(gray);
            tvNoShareYue.setTextColor(gray);
            tvNoShareMoney.setTextColor(gray);
            tvNoShareYuan.setTextColor(gray);
        } else {
            this.isShare = false;
            int gray = ResourcesUtils.getColor(R.color.gray_c102);
            tvShareTitle.setTextColor(gray);
            tvShareMoney.setTextColor(gray);
            tvShareYuan.setTextColor(gray);

            int blue = ResourcesUtils.getColor(R.color.blue);
            tvNoShareTitle.setTextColor(blue);
            tvNoShareYue.setTextColor(blue);
            tvNoShareMoney.setTextColor(blue);
            tvNoShareYuan.setTextColor(blue);
        }
    }

    @Override
    int layoutId() {
        return R.layout.map_passenger_ready_call_car;
    }
}
