/*
 * Shows a panel where the user picks a passenger count from six numbered boxes, then confirms or
 * cancels, and reports the result. The click handler keeps the highlighted box and checkedCount in
 * step. Confirming sends checkedCount; cancelling or tapping the background view sends -1. Each
 * result goes out both as a SelectPassengerCountEvent on the default EventBus and through the
 * optional listener. SelectPassengerCountPopupWindow wraps the holder's view in a full-screen
 * window and offers chained setup (listener, start count, max count, showAnim), and its listener
 * also dismisses the window after forwarding the value.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.utils.AnimationListenerAdapter;
import com.belbevo.sc.x.utils.Callback;
import com.belbevo.sc.x.utils.ResourcesUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectPassengerCountViewHolder extends PassengerViewHolder {
    /**
     * 小于允许人数时选中和未选中显示的背景，和默认文字颜色
     */
    private static final int checkedTextColor = R.drawable.shape_circle_blue_gradient;
    /**
     * Static but assigned in every constructor call, so all instances share the values resolved by
     * the latest construction.
     */
    private static int checkedColor;
    private static final int uncheckedTextColor = R.drawable.shape_circle_12_stoke;
    private static int uncheckedColor;

    @BindView(R.id.v_content)
    ConstraintLayout vContent;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_count_1)
    TextView tvCount1;
    @BindView(R.id.tv_count_2)
    TextView tvCount2;
    @BindView(R.id.tv_count_3)
    TextView tvCount3;
    @BindView(R.id.tv_count_4)
    TextView tvCount4;
    @BindView(R.id.tv_count_5)
    TextView tvCount5;
    @BindView(R.id.tv_count_6)
    TextView tvCount6;

    private Callback<Integer> onSelectedCountListener;
    /**
     * Holds the 1-based index of the highlighted box, or whatever setStartCount stored; it stays 0
     * if neither a tap nor setStartCount happened, and that 0 is what confirming would send.
     */
    private int checkedCount;//自身持有被选中的人数，然后在合适的事件返回
    /**
     * Carried into every posted event; setMaxCount changes it and hides the boxes beyond it.
     */
    private int maxCount = 4;//允许的最大人数

    public SelectPassengerCountViewHolder() {
        checkedColor = ResourcesUtils.getColor(R.color.white);
        uncheckedColor = ResourcesUtils.getColor(R.color.gray_c102);
    }

    @Override
    int layoutId() {
        return R.layout.map_passenger_select_passenger_count;
    }

    /**
     * All nine clickable views funnel here through the bindings, and the branch depends only on
     * the clicked view's id.
     */
    @OnClick({R.id.v_bg, R.id.tv_cancel, R.id.tv_yesCount, R.id.tv_count_1, R.id.tv_count_2, R.id.tv_count_3, R.id.tv_count_4, R.id.tv_count_5, R.id.tv_count_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_count_1:
            case R.id.tv_count_2:
            case R.id.tv_count_3:
            case R.id.tv_count_4:
            case R.id.tv_count_5:
            case R.id.tv_count_6:
                // Array position gives the count, with index i meaning i + 1: tapping tv_count_3
                // sets checkedCount to 3 and restyles every other box as unselected, so exactly
                // one stays highlighted.
                View[] views = {tvCount1, tvCount2, tvCount3, tvCount4, tvCount5, tvCount6};
                for (int i = 0; i < views.length; i++) {
                    TextView textView = (TextView) views[i];
                    if (textView.getId() == view.getId()) {//选中
                        checkedCount = i + 1;
                        textView.setTextColor(checkedColor);
                        textView.setBackgroundResource(checkedTextColor);
                    } else {//还原
                        textView.setTextColor(uncheckedColor);
                        textView.setBackgroundResource(uncheckedTextColor);
                    }
                }
                break;
            case R.id.tv_cancel:
            case R.id.v_bg:
                // Cancel and background taps report -1 instead of a count, so receivers can tell a
                // dismissal from a choice.
                SelectPassengerCountEvent.postEvent(-1, maxCount);
                if (onSelectedCountListener != null) onSelectedCountListener.callback(-1);
                break;
            case R.id.tv_yesCount:
                // Sends the current selection even if the user never changed what setStartCount
                // set.
                SelectPassengerCountEvent.postEvent(checkedCount, maxCount);
                if (onSelectedCountListener != null)
                    onSelectedCountListener.callback(checkedCount);
                break;
        }
    }

    public void setOnSelectedCountListener(Callback<Integer> onSelectedCountListener) {
        this.onSelectedCountListener = onSelectedCountListener;
    }

    /**
     * Highlights box startCount (1-based) and records it; a value outside 1..6, such as 0, leaves
     * every box unselected but is still stored and sent on confirm.
     */
    public void setStartCount(int startCount) {
        View[] views = {tvCount1, tvCount2, tvCount3, tvCount4, tvCount5, tvCount6};
        for (int i = 0; i < views.length; i++) {
            TextView textView = (TextView) views[i];
            if (i == startCount - 1) {//选中
                textView.setTextColor(checkedColor);
                textView.setBackgroundResource(checkedTextColor);
            } else {//还原
                textView.setTextColor(uncheckedColor);
                textView.setBackgroundResource(uncheckedTextColor);
            }
        }
        this.checkedCount = startCount;
    }

    /**
     * 设置允许的最大人数
     *
     * @param maxCount 最大人数
     */
    private void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        View[] views = {tvCount1, tvCount2, tvCount3, tvCount4, tvCount5, tvCount6};
        // Boxes at index maxCount and above become INVISIBLE, which keeps their layout space; with
        // maxCount 4, boxes 5 and 6 are hidden, and 0 or less hides all six.
        for (int i = views.length - 1; i >= 0; i--) {
            if (i >= maxCount) views[i].setVisibility(View.INVISIBLE);
            else views[i].setVisibility(View.VISIBLE);
        }
    }

    public void startOpenAnim() {
        MainApplication app = MainApplication.getApp();
        Animation alphaShow = AnimationUtils.loadAnimation(app, R.anim.alpha_show);
        // The background fade-in and the content slide up from the bottom start together.
        vBg.startAnimation(alphaShow);
        Animation translateBottomStart = AnimationUtils.loadAnimation(app, R.anim.translate_bottom_to_this);
        vContent.startAnimation(translateBottomStart);
    }

    public void startCloseAnim(Animation.AnimationListener listener) {
        MainApplication app = MainApplication.getApp();
        Animation alphaHide = AnimationUtils.loadAnimation(app, R.anim.alpha_hide);
        vBg.startAnimation(alphaHide);
        Animation translateBottomEnd = AnimationUtils.loadAnimation(app, R.anim.translate_this_to_bottom);
        // Only the content slide gets the listener, so its end callback fires when the slide
        // finishes, not the fade.
        translateBottomEnd.setAnimationListener(listener);
        vContent.startAnimation(translateBottomEnd);
    }

    /**
     * A full-screen PopupWindow whose content view comes from the holder; it keeps parent only to
     * anchor showAtLocation.
     */
    public static class SelectPassengerCountPopupWindow extends PopupWindow {
        public SelectPassengerCountPopupWindow(@NonNull SelectPassengerCountViewHolder selectPassengerCountViewHolder, @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            super(selectPassengerCountViewHolder.getContentView(inflater, parent), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.selectPassengerCountViewHolder = selectPassengerCountViewHolder;
            this.parent = parent;
        }

        private SelectPassengerCountViewHolder selectPassengerCountViewHolder;
        private ViewGroup parent;

        /**
         * 用户选择了乘车人数的回调方法
         *
         * @param onSelectedCountListener Callback 值为被选中的人数
         * @return SelectPassengerCountPopupWindow 链式支持
         */
        public SelectPassengerCountPopupWindow setOnSelectedListener(Callback<Integer> onSelectedCountListener) {
            //选中时退出
            selectPassengerCountViewHolder.setOnSelectedCountListener(integer -> {
                // Forwards first and then dismisses, so the caller gets the value while the window
                // is still showing; this applies to cancel (-1) as well as confirm, and the
                // dismissal is immediate with no close animation.
                onSelectedCountListener.callback(integer);
                dismiss();
            });
            return this;
        }

        /**
         * 设置开始时初始化的人数
         *
         * @param startCount 开始时初始化的人数
         * @return SelectPassengerCountPopupWindow 链式支持
         */
        public SelectPassengerCountPopupWindow startCount(int startCount) {
            selectPassengerCountViewHolder.setStartCount(startCount);
            return this;
        }

        /**
         * 开启显示和动画效果
         *
         * @return SelectPassengerCountPopupWindow 链式支持
         */
        public SelectPassengerCountPopupWindow showAnim() {
            // Shown at the top of parent with zero offsets, and the open animation starts right
            // after the window appears.
            showAtLocation(parent, Gravity.TOP, 0, 0);
            selectPassengerCountViewHolder.startOpenAnim();
            return this;
        }

        /**
         * 关闭当前页面并播放动画
         */
        public void dimissAnim() {
            // Dismissal is put off until the content slide ends, so the close animation stays
            // visible.
            selectPassengerCountViewHolder.startCloseAnim(new AnimationListenerAdapter()
                    .setOnAnimationEndListener(animation -> dismiss()));
        }

        /**
         * Calls the holder's private setMaxCount, which the nested class can reach because it
         * shares the outer class's access.
         */
        public void setMaxCount(int maxCount) {
            selectPassengerCountViewHolder.setMaxCount(maxCount);
        }
    }

    /**
     * The payload posted on the default EventBus: passengerCount is the confirmed count or -1 for
     * a cancel, and maxCount is the limit in force.
     */
    public static class SelectPassengerCountEvent {
        public int passengerCount = -1;
        public int maxCount = 4;

        public SelectPassengerCountEvent(int passengerCount, int maxCount) {
            this.passengerCount = passengerCount;
            this.maxCount = maxCount;
        }

        /**
         * Package-private, so only this package posts it; any subscriber registered on the default
         * bus receives it.
         */
        static void postEvent(int passengerCount, int maxCount) {
            EventBus.getDefault().post(new SelectPassengerCountEvent(passengerCount, maxCount));
        }
    }
}
