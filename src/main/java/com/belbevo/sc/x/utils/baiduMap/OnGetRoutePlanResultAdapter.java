/*
 * Receives route-planning callbacks and passes only driving-route results on to a single listener.
 * The listener is set through a chained setter, so the adapter can be built and configured in one
 * expression. If no listener has been set, the driving result is dropped.
 */
package com.belbevo.sc.x.utils.baiduMap;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 * 路线规划结果适配器，只转发驾车路线结果
 */
public class OnGetRoutePlanResultAdapter implements OnGetRoutePlanResultListener {

    private IOnGetDrivingRouteResultListener onGetDrivingRouteResultListener;

    public OnGetRoutePlanResultAdapter setOnGetDrivingRouteResultListener(IOnGetDrivingRouteResultListener listener) {
        this.onGetDrivingRouteResultListener = listener;
        return this;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (onGetDrivingRouteResultListener != null) {
            onGetDrivingRouteResultListener.onGetDrivingRouteResult(result);
        }
    }

    public interface IOnGetDrivingRouteResultListener {
        void onGetDrivingRouteResult(DrivingRouteResult result);
    }
}
