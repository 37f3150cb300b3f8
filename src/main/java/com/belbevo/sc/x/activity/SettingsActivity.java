/*
 * Settings screen whose rows are handled in onViewClicked: each row opens another screen, clears
 * the cache or logs out. The notification switch is display only. onResume sets it from the system
 * notification setting each time the screen comes back, for example after the app details page
 * opened by that row. Logout runs the static loginOut, then returns RESULT_LOGIN_OUT and closes.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.service.RiderGpsService;
import com.belbevo.sc.x.service.TraceRiderService;
import com.belbevo.sc.x.utils.CacheUtil;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.ButterKnife;

/**
 * 设置: 通知开关, 设置密码, 常用地址, 紧急联系人, 清除缓存, 关于我们, 退出登录
 */
public class SettingsActivity extends BaseActivity {
    /**
     * 退出登录后返回给侧边栏的结果码
     */
    public static final int RESULT_LOGIN_OUT = 136;

    TitleBar titleBar;
    SwitchButton switchButton;
    TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setOnTitleBarClickListener(v -> finish(), null);
        // Not clickable, so a tap cannot move it away from the real system setting; the row around
        // it opens system settings instead.
        switchButton.setClickable(false);
        // The cache size text is computed once here; after clearing, it is set to 0KB directly.
        tvCacheSize.setText(CacheUtil.caculateCacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a change made in system settings shows on return.
        switchButton.setCheckedImmediately(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_listenNotify:
                // Opens this app's details page in system settings, where notifications can be
                // turned on or off.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
                break;
            case R.id.ll_setPassword:
                startActivity(ForgetPasswordActivity.getStartIntent(this, "设置密码"));
                break;
            case R.id.ll_commonAddress:
                startActivity(UsualAddressActivity.getStartIntent(this));
                break;
            case R.id.ll_emergencyContact:
                startActivity(EmergencyContactActivity.Companion.getStartIntent(this));
                break;
            case R.id.ll_clearCache:
                new CacheUtil().clearAppCache(this);
                // Shows zero without measuring the cache again.
                tvCacheSize.setText("0KB");
                break;
            case R.id.ll_aboutMine:
                startActivity(AboutMineActivity.Companion.getStartIntent(this));
                break;
            case R.id.tv_logout:
                loginOut();
                // Result code 136 goes back to the caller after the local login state has already
                // been cleared.
                setResult(RESULT_LOGIN_OUT);
                finish();
                break;
        }
    }

    /**
     * 退出登录: 清除登录状态, 用户信息和订单, 停止定位上传与司机追踪
     */
    public static void loginOut() {
        LocalDataManager localDataManager = LocalDataManager.getInstance();
        localDataManager.setLogin(false);
        // The session becomes empty text, not null.
        localDataManager.setSession("");
        localDataManager.setUserData(null);
        OrderManager.INSTANCE.clearOrder();
        // Uses the application object to stop the services, so this static method needs no
        // activity.
        MainApplication.getApp().stopService(RiderGpsService.Companion.getStartIntent());
        MainApplication.getApp().stopService(TraceRiderService.getStartIntent());
    }

    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, SettingsActivity.class);
    }
}
