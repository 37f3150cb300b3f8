/*
 * Static helpers over the Baidu map SDK: fitting the map to a set of points, asynchronous reverse
 * geocoding, picking the closest point of interest, and driving route search with a local cache
 * and retries. The geocoding and route helpers create a fresh SDK search object on each call and
 * report through callbacks, not return values. A route is first looked up in LocalDataManager's
 * cache, and a successful network result is written back there.
 */
package com.belbevo.sc.x.utils.baiduMap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.utils.Callback;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.MToast;

import java.util.List;

public class BaiduSimpleUtils {

    /**
     * 设置最合适的范围
     *
     * @param scale 按经纬度跨度缩放的比例
     * @param yPer  x与y的值必须在[-1,1],按照纬度y偏移
     */
    @Deprecated
    public static void zoomToSpan(BaiduMap baiduMap, double scale, double yPer, @NonNull LatLng... points) {
        // Only yPer is range-checked; scale is used as given and multiplies both spans.
        if (yPer > 1 || yPer < -1) {
            throw new RuntimeException("x与y的值必须在[-1,1]");
        }

        // -99999 is a sentinel outside any valid latitude or longitude; the == checks below let
        // the first point replace it, which the min comparisons alone would not do. With no
        // points, all four stay at the sentinel.
        double maxLat = -99999, minLat = -99999,
                minLng = -99999, maxLng = -99999;
        for (LatLng point : points) {
            //判断最北点
            if (maxLat < point.latitude || maxLat == -99999) {
                maxLat = point.latitude;
            }

            //判断最南点
            if (minLat > point.latitude || minLat == -99999) {
                minLat = point.latitude;
            }

            //判断最西点
            if (minLng > point.longitude || minLng == -99999) {
                minLng = point.longitude;
            }

            //判断最东点
            if (maxLng < point.longitude || maxLng == -99999) {
                maxLng = point.longitude;
            }
        }
        double wPre = Math.abs(maxLat - minLat);
        double lPre = Math.abs(maxLng - minLng);
        double cLat = minLat + wPre / 2;
        double cLng = minLng + lPre / 2;


        // The longitude range uses whichever scaled span is larger. Example: points (30,120) and
        // (32,121) with scale 1.5 give center (31,120.5) and scaled spans 3 and 1.5, so longitude
        // runs from 119 to 122.
        double addWpre = wPre * scale;
        double addLpre = lPre * scale;

        double maxlng1 = cLng + addLpre / 2;
        double minlng1 = cLng - addLpre / 2;

        if (!(addLpre > addWpre)) {
            maxlng1 = cLng + addWpre / 2;
            minlng1 = cLng - addWpre / 2;
        }

        // The shift is the longitude width times yPer, and both corners take latitude cLat + roll;
        // with yPer 0 in the example above, both sit at 31.
        double roll = Math.abs(maxlng1 - minlng1) * yPer;
        double maxlat1 = cLat + roll;
        double minlat1 = cLat + roll;
        LatLngBounds to = new LatLngBounds.Builder()
                .include(new LatLng(maxlat1, maxlng1))
                .include(new LatLng(minlat1, minlng1))
                .build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(to));
    }

    @Nullable
    public static void getInfoByLatLng(LatLng latLng, IGetInfoByLatLngCallBack callBack) {
        GeoCoder mCoder = GeoCoder.newInstance();
        Log.e("TAG", mCoder + "");
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                callBack.onGetReverseGeoCodeResult(reverseGeoCodeResult);
            }
        });
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Nullable
    public static PoiInfo getNearestPoints(LatLng matchPoint,@Nullable  List<PoiInfo> points) {
        // Returns null for a null or empty list, and also when every entry is a bus or subway
        // line, because those are skipped.
        if (null == points || points.isEmpty()) {
            return null;
        }
        PoiInfo result = null;
        double minDis = 0;
        boolean isFirst = false;
        for (PoiInfo pointInfo : points) {
            //跳过公交线路和地铁线路
            if (pointInfo.type != PoiInfo.POITYPE.BUS_LINE && pointInfo.type != PoiInfo.POITYPE.SUBWAY_LINE) {
                // The first eligible point seeds the minimum; later points replace it only when
                // strictly closer, so on a tie the earliest is kept.
                if (isFirst == false) {
                    minDis = DistanceUtil.getDistance(pointInfo.location, matchPoint);
                    isFirst = true;
                    result = pointInfo;
                } else {
                    double d = DistanceUtil.getDistance(pointInfo.location, matchPoint);
                    if (minDis > d) {
                        result = pointInfo;
                        minDis = d;
                    }
                }
            }
        }
        return result;
    }

    public static void drivingSearch(DrivingRoutePlanOption option, Callback<DrivingRouteResult> callback) {
        // A cached route for the same start and end is delivered at once, but the network search
        // still runs, so callback can be called twice.
        DrivingRouteResult cache = LocalDataManager.getInstance().getBaiduMapCacheRoute(option.mFrom.getLocation(), option.mTo.getLocation());
        if (cache != null) {
            callback.callback(cache);
        }
        // A one-element array lets the lambda change the count while the captured variable stays
        // effectively final; it counts failures for this call only.
        final int[] re_trytimes = {0};
        RoutePlanSearch inst = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener onGetRoutePlanResultListener = new OnGetRoutePlanResultAdapter()
                .setOnGetDrivingRouteResultListener(result -> {
                    // A too-near start or end goes straight to callback, without the cache write
                    // of the success path.
                    if (result != null && (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR)) {
//                                设置起点或终点，距离过于近
                        callback.callback(result);
                    } else if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        MLog.e("onGetDrivingRouteResult: 路径查询失败" + re_trytimes[0]);
                        re_trytimes[0]++;
                        // Retries with the same option and listener; the first search plus four
                        // retries make at most five attempts.
                        if (re_trytimes[0] < 5) {
                            MToast.show("抱歉，未找到路径，正在重试:" + re_trytimes[0]);
                            inst.drivingSearch(option);
                        } else {
                            MToast.show("抱歉，查找路径失败" + re_trytimes[0]);
                            // Resetting to zero after the fifth failure lets the check below fall
                            // through, so the instance is destroyed.
                            re_trytimes[0] = 0;
                        }
                        if (result != null) {
                            // Errors not listed here are reported only by the generic log above.
                            switch (result.error) {
                                case AMBIGUOUS_ROURE_ADDR:
                                    MLog.e("路经查询有误");
                                    break;
                                case NETWORK_ERROR:
                                    MLog.e("网络连接错误");
                                    break;
                                case NETWORK_TIME_OUT:
                                    MLog.e("网络请求超时");
                                    break;
                            }
                        }
                        // A retry is under way, so the search is still needed.
                        if (re_trytimes[0] > 0) return;
                    } else if (result.getRouteLines().size() < 1) {
                        // An empty route list is only logged; callback is not called and nothing
                        // is cached.
                        MLog.e("onGetDrivingRouteResult: 没有查询到路径");
                    } else {
                        if (callback != null) {
                            callback.callback(result);
                        }
                        LocalDataManager.getInstance().setBaiduMapCacheRoute(option.mFrom.getLocation(), option.mTo.getLocation(), result);
                    }
                    // Reached by every outcome except a pending retry, releasing the search
                    // instance after its last use.
                    inst.destroy();
                });
        inst.setOnGetRoutePlanResultListener(onGetRoutePlanResultListener);

        inst.drivingSearch(option);
    }

    public interface IGetInfoByLatLngCallBack {
        void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);
    }

}
