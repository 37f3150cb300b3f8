/*
 * Starts the process-wide application object and stores it in a static field so static getters can
 * reach it. During onCreate it does several things: creates a high-importance notification channel
 * on Android 8.0+, and starts JPush and the PushManager SDK with their services. It also installs
 * the crash handler and runs Config.init. Finally it initializes the Baidu map SDK with BD09LL
 * coordinates, sets up xUtils, and creates the location manager and the shared map-status holder.
 * The static accessors read fields set during onCreate, so they return null or throw if used
 * before it runs.
 */
package com.belbevo.sc.x.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.belbevo.sc.x.activity.MyActivityManager;
import com.belbevo.sc.x.app.common.BaiduLocationManager;
import com.belbevo.sc.x.app.common.BaiduMapStatus;
import com.belbevo.sc.x.app.common.LocationSensorManager;
import com.belbevo.sc.x.app.common.UnCaughtExceptionHandlerUtil;
import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.push.GTPushService;
import com.belbevo.sc.x.push.PushService;
import com.igexin.sdk.PushManager;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class MainApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate; getAppResources and getActivityManager dereference it and
     * throw NullPointerException if called earlier.
     */
    private static MainApplication app;

	public static String testLog = "";
	private BaiduLocationManager locationManager;
	private BaiduMapStatus mapDataManager;
	private MyActivityManager activityManager = new MyActivityManager();

	public static MainApplication getApp() {
		return app;
	}

	public static Resources getAppResources() {
		return app.getApplicationContext().getResources();
	}

	public static BaiduLocationManager getLocationManager() {
		return app.locationManager;
	}

	public static BaiduMapStatus getMapDataManager() {
		return app.mapDataManager;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing here, before onCreate, lets classes from secondary dex files load once
		// onCreate starts.
		MultiDex.install(this);
	}

	@Override
    public void onCreate() {
		super.onCreate();
		app=this;

        // Channels exist only from API 26, so older devices skip this block. Calling
        // createNotificationChannel again with the same id on each launch keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "mainProcessNotification";
            String description = "主功能通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setBypassDnd(true);
            mChannel.setDescription("司机抵达等重要通知");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setShowBadge(true);
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyManager.createNotificationChannel(mChannel);
        }


		JPushInterface.setDebugMode(Config.IS_SHOW_LOG); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		// First starts the push SDK with PushService, then registers GTPushService to receive its
		// messages as intents.
		PushManager.getInstance().initialize(this, PushService.class);
		PushManager.getInstance().registerPushIntentService(this, GTPushService.class);

		// 注册未捕获异常处理
		UnCaughtExceptionHandlerUtil crashHandle = UnCaughtExceptionHandlerUtil.getInstance();
		crashHandle.init(this);

		Config.init();

		// 在使用百度地图service前，需要先初始化initialize方法，该方法包含权限校验机制
		SDKInitializer.initialize(this);
		// Map SDK coordinates are set to BD09LL, matching the bd09ll type that
		// BaiduLocationManager requests for fixes.
		SDKInitializer.setCoordType(CoordType.BD09LL);

		x.Ext.init(app);
		x.Ext.setDebug(false);

		// Runs after SDKInitializer.initialize, as the map SDK comment above requires before its
		// services are used.
		initMyLocation();
		initMapData();
	}

	private void initMapData() {
		mapDataManager = new BaiduMapStatus();
	}

	private void initMyLocation() {
		locationManager = new BaiduLocationManager();
		// 3*1000 gives a 3000 ms scan interval. The client is only configured here; no fixes
		// arrive until start() is called on it.
		locationManager.init(3*1000);
		LocationSensorManager.getInstance().init(this);
	}

	/**
	 * Listens for the three key-check broadcast actions and logs a readable message for each;
	 * error_code falls back to 0 when the intent lacks it.
	 */
	private void checkedBaiduMap() {
		// 百度
		//重新判断权限
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");

		registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String result = "";

				if (action.equals("permission check error")) {
					int code = intent.getIntExtra("error_code", 0);
					result = "key 验证出错! " + "错误码 :" + code + " ; 请在 AndroidManifest.xml 文件中检查 key 设置";
				} else if (action.equals("permission check ok")) {
					result = "key 验证成功! 功能可以正常使用";
				} else if (action.equals("network error")) {
					result =  "网络出错";
				}
				LogUtil.d("百度地图验证: " + result);
			}
		}, iFilter);
	}

	/**
	 * Goes through getApp(), so it only works once onCreate has set app.
	 */
	public static MyActivityManager getActivityManager(){
		return getApp().activityManager;
	}
}
