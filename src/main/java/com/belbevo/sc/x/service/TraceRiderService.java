/*
 * Polls a rider's location every five seconds while the service is started. A Handler loop created
 * in onCreate sends a location request with the driver and order ids from the start intent, and
 * posts each response as a TraceRiderEvent. A request is sent only while some activity is resumed,
 * but the loop reschedules itself either way. onStartCommand starts the loop once, and onDestroy
 * removes pending messages and clears the handler to end it.
 */
package com.belbevo.sc.x.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belbevo.sc.x.activity.BaseActivity;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.event.TraceRiderEvent;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_GetRiderLocation;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_GetRiderLocation;
import com.belbevo.sc.x.utils.MLog;

public class TraceRiderService extends Service {

    private Handler handler;

    private static final String DRIVER_ID = "driverId";
    private static final String ORDER_ID = "orderId";

    private String driverId;
    private String orderId;

    private boolean isRun;

    public static final String GET_RIDER_LOCATION = "getRiderLocation";


    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler is built without a Looper argument, so it binds to the looper of the thread
        // calling onCreate, which is the main thread.
        handler = new Handler(msg -> {

            // After onDestroy sets the field to null, a message already being handled returns here
            // instead of scheduling the next poll.
            if (handler == null) {
                return false;
            }

            final BaseActivity activity = MainApplication.getActivityManager().getCurrentResumeActivity();
            MLog.i("将要get司机位置,当前页面:" + (activity == null ? "" : activity.getLocalClassName()));
            // Same as activity != null && activity.isResume(), so polling is skipped while no
            // activity is resumed.
            if (!(activity == null || !activity.isResume())) {
                new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_GET_RIDER_LOCATION())
                        .callback(new SimpleCallback(R_GetRiderLocation.class) {
                            @Override
                            protected void doRequestSucceed(String msg, Object data) {
                                super.doRequestSucceed(msg, data);
                                TraceRiderEvent.post((R_GetRiderLocation) data);
                            }
                        }).post(new S_GetRiderLocation(driverId, orderId));
            }
            // Reschedules in 5000 ms whether or not a request was sent, so the chain keeps going
            // until onDestroy.
            handler.sendEmptyMessageDelayed(0, 5000);
            return false;
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int code = super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            // Each start intent replaces the ids, and missing extras yield null, as with the
            // no-argument getStartIntent. A null intent from a system restart keeps the previous
            // ids.
            this.driverId = intent.getStringExtra(DRIVER_ID);
            this.orderId = intent.getStringExtra(ORDER_ID);
        }

        // isRun stops a later start from beginning a second message chain, which would double the
        // polling rate.
        if (handler != null && !isRun){
            isRun = true;
            handler.sendEmptyMessage(0);
        }

        return code;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        handler = null;
    }

    public static Intent getStartIntent() {
        return new Intent(MainApplication.getApp(), TraceRiderService.class);
    }

    public static Intent getStartIntent(String driverId, String orderId) {
        Intent intent = new Intent(MainApplication.getApp(), TraceRiderService.class);
        intent.putExtra(DRIVER_ID, driverId);
        intent.putExtra(ORDER_ID, orderId);
        return intent;
    }
}
