/*
 * Shared base for the app's activities. It forces portrait orientation, registers each activity
 * with the app's activity manager, and adds slide transitions. It also keeps an optional Baidu
 * MapView in step with the lifecycle and remembers its map status. It holds several keyed callback
 * tables: HTTP actions cancelled on destroy, tasks run on the next resume or on destroy,
 * runtime-permission callbacks, and activity-result callbacks. Each entry in the permission and
 * result tables is removed once it is delivered. The phone-call helper builds on the permission
 * flow and can be triggered through an EventBus event while the activity is resumed.
 */
package com.belbevo.sc.x.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.BaiduLocationManager;
import com.belbevo.sc.x.event.TelPhoneEvent;
import com.belbevo.sc.x.http.request.action.BaseHttpAction;
import com.belbevo.sc.x.presenter.IBaseView;
import com.belbevo.sc.x.utils.LoadingDialog;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity
        extends AppCompatActivity
        implements IBaseView {

    /**
     * Held weakly, so registering an action does not keep it alive. onDestroy cancels only the
     * actions still reachable.
     */
    private List<WeakReference<BaseHttpAction>> httpActions;
    /**
     * Keyed by insertion order (0, 1, 2...), which lets onDestroy walk the keys by plain index.
     */
    private SparseArray<com.belbevo.sc.x.utils.Callback<Void>> destroyTaskList;
    /**
     * Keyed the same way as destroyTaskList. Callbacks wait here until the next onResume.
     */
    private SparseArray<ResumeCallBack> resumeTaskList;

    /**
     * Read by initMapView, onResume and onDestroy, so it must be set before initMapView to take
     * effect on the map layer.
     */
    private boolean myLocationEnabled = true;
    private MapView mMapView;
    /**
     * Set true at the end of super.onResume and false in onPause. addOnResumeCallback and the
     * phone event both depend on it.
     */
    protected boolean isResume;
    protected boolean isStart;
    /**
     * Guards MapView.onDestroy, which both finish and onDestroy may reach, so it runs only once.
     */
    private boolean isMapViewOnDestroyed = false;

    /**
     * Pending permission requests by request code. Each entry is removed when its result arrives.
     */
    private SparseArray<APermissionsRequest> permissionCallbacks;

    /**
     * Activity-result callbacks by request code. Each entry is removed after a non-cancelled
     * result is delivered.
     */
    private SparseArray<ResultCallback> resultList;

    /**
     * 设置是否显示定位图层
     */
    protected void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
    }

    protected void initMapView(MapView mapView) {
        // Must be called before jumpMyLocation, and before lifecycle events are meant to reach the
        // map. Until then every map step in this class is skipped.
        this.mMapView = mapView;
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mMapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // 定位图层
        mMapView.getMap().setMyLocationEnabled(myLocationEnabled);
    }

    /**
     * 跳转到我的位置
     */
    protected void jumpMyLocation() {
        final BaiduLocationManager locationManager = MainApplication.getLocationManager();
        // Uses the location manager's last known coordinates, so this centres on a stale or
        // default point if no fix has arrived yet.
        final LatLng l = new LatLng(locationManager.getCurrentLat(), locationManager.getCurrentLon());
        final MapStatus mapStatus = new MapStatus.Builder().target(l).zoom(17.3f).build();
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    private void openAnim() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void closeAnim() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Call this for any request whose callback touches the activity. The action is cancelled in
     * onDestroy if it has not been collected.
     */
    public void registerDestroyCancelHttpAction(BaseHttpAction action) {
        if (httpActions == null) {
            httpActions = new ArrayList<>();
        }
        httpActions.add(new WeakReference<>(action));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks every subclass to portrait, so layouts need not handle rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MainApplication.getApp().getActivityManager().baseActivityOnCreate(this);
        openAnim();
    }

    @Override
    protected void onStart() {
        MLog.i(getClass().getSimpleName() + ".onStart()");
        super.onStart();
        isStart = true;
    }

    @Override
    protected void onStop() {
        MLog.i(getClass().getSimpleName() + ".onStop()");
        super.onStop();
        isStart = false;
    }

    /**
     * try jump the intent by NotificationStartActivity
     */
    protected void jumpByNotification() {
        final Intent intent = NotificationStartActivity.Companion.getNeedStartIntent(getIntent());
        if (intent != null) {
            startActivity(intent);
        }
    }

    protected boolean isNeedjumpByNotification() {
        return (getIntent() != null && NotificationStartActivity.Companion.getNeedStartIntent(getIntent()) != null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAnim();
    }

    @Override
    public void finish() {
        super.finish();
        // Destroying the map here, before onDestroy, releases it as soon as the activity is
        // finishing. The flag stops onDestroy from doing it again.
        if (mMapView != null && !isMapViewOnDestroyed) {
            mMapView.onDestroy();
            isMapViewOnDestroyed = true;
        }
        closeAnim();
    }

    public boolean isResume() {
        return isResume;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Runs the callback at once if the activity is resumed. Otherwise it is queued and runs on the
     * next onResume, exactly once.
     */
    public void addOnResumeCallback(ResumeCallBack callBack) {
        if (isResume) {
            callBack.resume();
        } else {
            if (resumeTaskList == null) {
                resumeTaskList = new SparseArray<>(3);
            }
            // Using the current size as the key gives keys 0, 1, 2..., so two queued callbacks get
            // keys 0 and 1 and run in that order.
            resumeTaskList.put(resumeTaskList.size(), callBack);
        }
    }

    protected void addOnDestroyCallback(com.belbevo.sc.x.utils.Callback<Void> callBack) {
        if (destroyTaskList == null) {
            destroyTaskList = new SparseArray<>(3);
        }
        destroyTaskList.put(destroyTaskList.size(), callBack);
    }


    @Override
    protected void onResume() {
        MLog.i(getClass().getSimpleName() + ".onResume()");
        super.onResume();
        // The flag is set before queued callbacks run, so a callback that adds another callback
        // has it run immediately instead of being queued.
        isResume = true;
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mMapView != null && myLocationEnabled) {
            final BaiduLocationManager locationManager = MainApplication.getLocationManager();
            // Turns on the location layer only after the map has resumed. onPause turns it off
            // again.
            locationManager.showMyLocation(mMapView.getMap());
        }
        if (resumeTaskList != null) {
            // The size is captured before the loop and each entry is removed after it runs,
            // leaving the table empty for the next round.
            int size = resumeTaskList.size();
            for (int i = 0; i < size; i++) {
                if (resumeTaskList.get(i) != null) {
                    resumeTaskList.get(i).resume();
                }
                resumeTaskList.remove(i);
            }
        }
    }

    @Override
    protected void onPause() {
        MLog.i(getClass().getSimpleName() + ".onPause()");
        super.onPause();
        isResume = false;
        final BaiduLocationManager locationManager = MainApplication.getLocationManager();
        locationManager.stopShowMyLocation();
        if (mMapView != null) {
            // Saves the map's current status to the shared map data manager before the map pauses,
            // so other screens can restore the same view.
            MainApplication.getMapDataManager().setMapStatus(mMapView.getMap().getMapStatus());
        }
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MainApplication.getApp().getActivityManager().baseActivityOnDestroy(this);
        if (httpActions != null) {
            // Cancels every registered action still alive, then drops the list so no later cancel
            // is attempted.
            for (WeakReference<BaseHttpAction> weakReference : httpActions) {
                if (weakReference.get() != null) {
                    weakReference.get().cancel();
                }
            }
            httpActions = null;
        }
        if (mMapView != null && myLocationEnabled) {
            mMapView.getMap().setMyLocationEnabled(false);
        }
        if (mMapView != null && !isMapViewOnDestroyed) {
            mMapView.onDestroy();
            isMapViewOnDestroyed = true;
        }
        if (destroyTaskList != null) {
            int size = destroyTaskList.size();
            // Destroy tasks run in insertion order, each receiving null, and each is removed after
            // it runs.
            for (int i = 0; i < size; i++) {
                if (destroyTaskList.get(i) != null) {
                    destroyTaskList.get(i).callback(null);
                }
                destroyTaskList.remove(i);
            }
        }
    }

    public void requestPermission(@NonNull String permissionDescription, final int requestCode, @NonNull final String[] permissions, @Nullable final IPermissionCallback permissionCallback) {
        List<String> requestPermissions = new ArrayList<>();
        // Only permissions not yet granted are requested, so the callback sees results for that
        // subset.
        for (String per : permissions) {
            // 检测已有的权限
            int permissionStatus = ActivityCompat.checkSelfPermission(this, per);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(per);
            }
        }
        // Before Android 6.0, or when everything is already granted, no dialog is shown and
        // hasPermission is called synchronously.
        if (requestPermissions.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请需要的权限
            requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
            if (permissionCallbacks == null) {
                permissionCallbacks = new SparseArray<>(3);
            }
            // A later request with the same code replaces this entry, so only the newest callback
            // gets the result.
            permissionCallbacks.put(requestCode, new APermissionsRequest(requestPermissions.toArray(new String[requestPermissions.size()]), permissionCallback));
            return;
        }
        if (permissionCallback != null) {
            permissionCallback.hasPermission();
        }
    }


    /**
     * Adapts two optional Callback objects to IPermissionCallback. succeed receives null, and
     * failed receives the dontTip flag.
     */
    public void requestPermission(@NonNull String permissionDescription, final int requestCode, @NonNull final String[] permissions, @Nullable final com.belbevo.sc.x.utils.Callback<Void> succeed, @Nullable final com.belbevo.sc.x.utils.Callback<Boolean> failed) {
        requestPermission(
                permissionDescription,
                requestCode,
                permissions,
                new IPermissionCallback() {
                    @Override
                    public void hasPermission() {
                        if (succeed != null) {
                            succeed.callback(null);
                        }
                    }

                    @Override
                    public void noPermission(Boolean dontTip) {
                        if (failed != null) {
                            failed.callback(dontTip);
                        }
                    }
                }
        );
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallbacks == null) {
            return;
        }
        APermissionsRequest aPermissionsRequest = permissionCallbacks.get(requestCode);
        // The entry is removed before it is checked, so each request delivers at most one result.
        permissionCallbacks.remove(requestCode);
        if (aPermissionsRequest == null) {
            return;
        }
        // 检查请求的权限是否全部被授予
        if (grantResults.length == aPermissionsRequest.pers.length) {
            boolean hasPer = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPer = false;
                }
            }
            if (hasPer && aPermissionsRequest.callback != null) {
                aPermissionsRequest.callback.hasPermission();
            } else if (aPermissionsRequest.callback != null) {
                aPermissionsRequest.callback.noPermission(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before the table is touched, so its callback stays registered
        // under that request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultList == null) {
            return;
        }
        ResultCallback resultCallback = resultList.get(requestCode);
        if (resultCallback == null) {
            return;
        }
        resultCallback.result(resultCode, data);
        // The callback is removed after it runs, so it receives only one successful result per
        // registration.
        resultList.remove(requestCode);
    }

    /**
     * Registers the callback before launching, so the result always finds it. Reusing a request
     * code replaces the earlier callback.
     */
    public void startActivityForResult(Intent intent, int requestCode, ResultCallback resultCallback) {
        if (resultList == null) {
            resultList = new SparseArray<>(3);
        }
        resultList.put(requestCode, resultCallback);
        startActivityForResult(intent, requestCode);
    }

    public void telPhone(final String number) {
        // Uses request code 151320 for the call permission, so subclasses must not reuse that code
        // for their own permission requests.
        requestPermission("需要拨打电话", 151320, new String[]{"android.permission.CALL_PHONE"}, new IPermissionCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void hasPermission() {
                // ACTION_CALL places the call directly and does not open the dialer, which is why
                // CALL_PHONE must be granted first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(Boolean dontTip) {
                ToastUtils.show(getThis(), "没有拨打电话权限,无法拨打电话");
            }
        });
    }

    @Subscribe
    public void telPhone(TelPhoneEvent event) {
        // Only a resumed activity acts on the event, so a broadcast dial request does not place
        // calls from background screens.
        if (isResume) {
            telPhone(event.phoneNumber);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.INSTANCE.show(BaseActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.INSTANCE.dismiss();
    }

    @Override
    public void showFailureMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage() {

    }

    public interface ResumeCallBack {
        void resume();
    }

    private static class APermissionsRequest {
        String[] pers;
        IPermissionCallback callback;

        public APermissionsRequest(String[] pers, IPermissionCallback callback) {
            this.pers = pers;
            this.callback = callback;
        }
    }

    public interface IPermissionCallback {
        void hasPermission();

        void noPermission(Boolean dontTip);
    }

    /**
     * Gives anonymous inner classes, such as the permission callback, the activity reference where
     * this would mean the inner object.
     */
    public BaseActivity getThis() {
        return this;
    }

    public interface ResultCallback {
        void result(int resultCode, @Nullable Intent data);
    }

}
