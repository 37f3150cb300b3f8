// Stand-in for the Baidu Map SDK's BaiduMapNavigation: navigation runs in the Baidu Map app. When that
// app (package com.baidu.BaiduMap) is installed the request is handed to it, as the SDK does, with a
// baidumap://map/direction address; without it every request is refused the way the SDK refuses it.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    static final String MAP_APP = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + point(option.startPoint) + "&destination=" + point(option.endPoint) + "&mode=driving"));
        intent.setPackage(MAP_APP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng p) {
        return "latlng:" + p.latitude + "," + p.longitude;
    }
}
