/*
 * Shows the user's real-name verification state together with their name and a masked ID number.
 * Callers build the launch intent with getStartIntent, which carries a status code. onCreate binds
 * the views, styles the status bar, and wires the back button. It then either writes a fixed
 * status message or requests the failure cause from the server. The name and ID number come from
 * LocalDataManager's stored user data.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_AuthFailedCause;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

public class AuthRealNameActivity extends BaseActivity {
    /**
     * Intent extra key shared by getStartIntent and onCreate, so the writer and the reader always
     * agree.
     */
    private static final String AUTH_STATUS = "authStatus";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idNumber)
    TextView tvIdNumber;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real_name_succeed);
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View v) {

            }
        });

        // 1: 审核中, 2: 认证失败, 3: 认证成功
        switch (getIntent().getIntExtra(AUTH_STATUS, 1)){
            // A missing extra defaults to 1. Values outside 1 to 3 leave tv1 with whatever text
            // the layout gives it.
            case 1:
                tv1.setText("正在审核，请耐心等待");
                break;
            case 2:
                // For a failed verification, tv1 is filled in later by the network callback, not
                // here.
                requestFailedCause();
                break;
            case 3:
                tv1.setText("认证成功");
                break;
        }

        setViewData();
    }

    private void requestFailedCause() {
        // Registering the action makes BaseActivity cancel it in onDestroy, so a late response
        // does not write into a destroyed screen. Both the fresh-response path and the cached-data
        // path render data.toString() into tv1.
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getAUTH_REAL_NAME_FAILED_CAUSE()).callback(new SimpleCallback<R_AuthFailedCause>(R_AuthFailedCause.class) {

            @Override
            protected void doRequestSucceed(String msg, R_AuthFailedCause data) {
                tv1.setText(data.toString());
            }

            @Override
            protected void doCache(R_AuthFailedCause data) {
                tv1.setText(data.toString());
            }
        }).cacheMaxAge(518400000L /* 6 天 */).post(new S_Empty()));
    }


    private void setViewData() {
        tvName.setText(LocalDataManager.getInstance().getUserData(null).getName());
        final StringBuilder sb = new StringBuilder(LocalDataManager.getInstance().getUserData(null).getIdcard());
        // Keeps the first 3 and last 3 characters and puts twelve stars in between. An
        // 18-character ID stays 18 characters long (3 + 12 + 3). The ID must have at least 6
        // characters, or replace throws because start would pass end.
        sb.replace(3, sb.length() - 3, "************");
        tvIdNumber.setText(sb);
    }

    /**
     * The status must be 1, 2 or 3 to get one of the handled displays in onCreate.
     */
    public static Intent getStartIntent(BaseActivity activity, int status) {
        Intent intent = new Intent(activity, AuthRealNameActivity.class);
        intent.putExtra(AUTH_STATUS,status);
        return intent;
    }
}
