/*
 * Shows the end-of-trip screen: a title bar, a passenger list in a RecyclerView, and two buttons
 * that leave for the rider main or ready screen. The list uses RecyclerViewAdapter2 with one
 * String item and the inner ViewHolder. The ViewHolder's grade views open GradePassengerActivity
 * with the ORDER_ID extra passed in through getStartIntent.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.Collections;
import java.util.List;

public class TripEndActivity extends BaseActivity {

    /**
     * Written by getStartIntent and read by ViewHolder when it opens the grading screen.
     */
    private static final String ORDER_ID = "orderId";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_passengers)
    RecyclerView recyclerView;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_end);
        ButterKnife.bind(this);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        // A one-element list, so the adapter has exactly one data item to show.
        List<String> passengers = Collections.singletonList("a");
        RecyclerViewAdapter2<String> rvAdapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        rvAdapter.setDatas(passengers);
        // Registered under 0; createBindHolder below returns a new ViewHolder each time it is
        // called.
        rvAdapter.addHolder(new ViewHolder(), 0);
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @OnClick({R.id.tv_end, R.id.btn_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_end:
                // Both branches start the next screen first and then call closeAnim.
                startActivity(MainRiderActivity.Companion.getStartIntent(this));
                closeAnim();
                break;
            case R.id.btn_restart:
                startActivity(MainRiderReadyActivity.Companion.getStartIntent(this));
                closeAnim();
                break;
        }
    }


    /**
     * A non-static inner class, so it can call the activity's startActivity, getThis and getIntent
     * directly.
     */
    class ViewHolder extends RecyclerViewAdapter2.BaseViewHolder<String> {

        @OnClick({R.id.v_toGrade, R.id.v_toGrade1})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.v_toGrade:
                case R.id.v_toGrade1:
                    // Both grade views open the same screen; if the ORDER_ID extra is absent, null
                    // is passed as the order id.
                    startActivity(GradePassengerActivity.getStartIntent(getThis(),getIntent().getStringExtra(ORDER_ID)));
                    break;
            }
        }

        @Override
        public void bind(String item, int position) {

        }

        @Override
        public int layoutId() {
            // This layout must contain v_toGrade and v_toGrade1, or the row binding's required
            // lookups throw.
            return R.layout.item_passenger;
        }

        @Override
        public RecyclerViewAdapter2.BaseViewHolder<String> createBindHolder() {
            return new ViewHolder();
        }

    }

    public static Intent getStartIntent(Activity activity, String orderId) {
        Intent intent = new Intent(activity, TripEndActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        return intent;
    }
}
