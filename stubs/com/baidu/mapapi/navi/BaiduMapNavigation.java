// Stand-in for the Baidu Map SDK's BaiduMapNavigation: navigation needs the Baidu Map app, which is
// absent here, so every request is refused the way the SDK refuses it without that app.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
    }
}
