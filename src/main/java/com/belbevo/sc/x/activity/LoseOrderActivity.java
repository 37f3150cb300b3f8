/*
 * A screen opened through getStartIntent that binds its views with ButterKnife and offers two
 * actions. A tap on tv_mainRider opens MainRiderActivity after closeAnim, and a tap on btn_restart
 * finishes this screen. onCreate must set the layout before ButterKnife.bind, and binding must
 * come before the status bar setup and the title bar listener, because both use titleBar. The
 * title bar's right button finishes the screen and its left button does nothing.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.CircleProgressBar;
import com.belbevo.sc.x.view.TitleBar;

public class LoseOrderActivity extends BaseActivity {

    private static final int RESULT_RECYCLE_CAR = 230;
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.circleProgressBar) CircleProgressBar circleProgressBar;
    @BindView(R.id.tv_percent) TextView tvPercent;

    @OnClick({R.id.tv_mainRider, R.id.btn_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mainRider:
                // This branch does not call finish, so this activity stays below MainRiderActivity
                // on the back stack.
                closeAnim();
                startActivity(MainRiderActivity.Companion.getStartIntent(this));
                break;
            case R.id.btn_restart:
                finish();
                break;
        }
    }

    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, LoseOrderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_order);
        // bind must follow setContentView because it looks the views up in the content set just
        // above.
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) { }

            @Override
            public void onRightButtonClickListener(View v) {
                finish();
            }
        });
    }

}
