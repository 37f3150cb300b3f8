/*
 * Opens the installed Baidu map app with a navigation route between two coordinates given as
 * separate latitude and longitude values.
 */
package com.belbevo.sc.x.app.common;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

/**
 *<p>描述：百度导航管理类</p>
 */
public class BaiduNaviManager {

	/** 调起百度地图 App 从起点导航到终点 */
	public static void startNavi(Activity activity, double startLat, double startLng, double endLat, double endLng) {
		LatLng startPoint = new LatLng(startLat, startLng);
		LatLng endPoint = new LatLng(endLat, endLng);
		NaviParaOption option = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
		// If the installed app cannot navigate, the exception is printed and the caller gets no
		// other signal.
		try {
			BaiduMapNavigation.openBaiduMapNavi(option, activity);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
		}
	}
}
