// Stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener (driving routes only).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
