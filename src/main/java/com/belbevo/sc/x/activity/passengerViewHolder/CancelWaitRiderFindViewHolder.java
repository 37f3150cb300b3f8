/*
 * Shows the passenger cancel-request layout. A tap on its cancel view posts an empty
 * CancelWaitRiderFindEvent on the default EventBus, and subscribers elsewhere act on it.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import butterknife.OnClick;

import com.belbevo.sc.x.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 乘客 取消请求
 */
public class CancelWaitRiderFindViewHolder extends PassengerViewHolder {

    @Override
    int layoutId() {
        return R.layout.map_passenger_cancel_wait_rider_find;
    }

    @OnClick(R.id.tv_cancelTellCar)
    public void onViewClicked() {
        CancelWaitRiderFindEvent.postEvent();
    }

    /**
     * The event carries no data, so subscribers react to its type alone.
     */
    public static class CancelWaitRiderFindEvent {
        static void postEvent() {
            EventBus.getDefault().post(new CancelWaitRiderFindEvent());
        }
    }
}
