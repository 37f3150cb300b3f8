/*
 * Base activity that finishes itself whenever an ExitAppEvent is posted on the default EventBus.
 * It also tracks whether it is in the foreground and gives subclasses the shared DBUtils instance
 * and the application. Registration in onCreate and unregistration in onDestroy are paired, so a
 * subclass that overrides either must call super.
 */
package com.belbevo.sc.x.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.db.DBUtils;
import com.belbevo.sc.x.event.ExitAppEvent;
import com.belbevo.sc.x.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseNActivity extends FragmentActivity {

    protected DBUtils dbUtils;
    public MainApplication application;

    /**
     * 页面是否显示
     */
    protected boolean isVisiable=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application=(MainApplication)getApplication();
        EventBus.getDefault().register(this);     //把当前Activity注册成EventBus的订阅者
        // The title must be removed before any content view is set, so subclasses should call
        // setContentView only after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        dbUtils = DBUtils.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isVisiable is true only between onResume and onPause.
        isVisiable=true;
    }

    @Override
    protected void onPause() {
        isVisiable=false;
        super.onPause();
    }

    /**
     * 退出应用程序
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onExitApp(ExitAppEvent exitAppEvent) {
        // Runs on the main thread, so one posted event closes every activity registered at that
        // moment.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the toast held by ToastUtils before the activity goes away.
        ToastUtils.cancel();//销毁Toast
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

}
