/*
 * Holds mutable static values that the whole app reads and writes: version info, an image cache
 * path, preference key names, and the current user. It also holds the current location and
 * selected service points, plus the pending order-list title and request. No synchronization is
 * applied, so the last writer wins.
 */
package com.belbevo.sc.x.app;

import android.os.Environment;

import com.belbevo.sc.x.http.callback.bean.R_ServicePoint;
import com.belbevo.sc.x.http.callback.bean.R_ServicePointR;
import com.belbevo.sc.x.http.callback.bean.R_UserInfo;
import com.belbevo.sc.x.utils.XPoint;

public class SysParams {

	public static int LOCAL_VERSION_CODE = 0;
	public static String LOCAL_VERSION_NAME = "";
	public static final String PLATFORM_ANDROID = "1";

	public static boolean IS_PUSH_SERVICE_RUNNING = false;

	private static final String BASE_PATH = "/Dju";
	private static final String IMG_PATH = "/img";
	/**
	 * 图片缓存路径
	 */
	public static final String TMP_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + BASE_PATH + IMG_PATH;

	public static final String IS_USE_LOCAL_URL = "is_use_local_url";
	public static final String IS_USE_OLD_VER = "is_use_old_ver";
	public static final String IS_ACC_ON = "is_acc_on";
	public static final String IS_DOOR_UNLOCKED = "isDoorUnlocked";

	public static R_UserInfo CUR_USER_INFO; // 当前用户信息

	/**
	 * Starts as an empty XPoint so readers never see null here, unlike the other point fields,
	 * which stay null until assigned.
	 */
	public static XPoint CUR_LOCATION_POINT = new XPoint();		// 当前座标及地址
	public static R_ServicePoint CUR_SELECTED_POINT;			// 当前地址搜索到的-网点控制器

	/**
	 * Not final, so it can be replaced at runtime; 1500 is only the starting value.
	 */
	public static int DEPOSIT_MAX_VALUE = 1500;

	public static String ORDER_LIST_TITLE = "";					// 标题
	public static String ORDER_LIST_REQUEST = "";				// 请求参数

	/**
	 * Defaults to false until some code assigns it.
	 */
	public static boolean isReStart;

	public static R_ServicePointR MAIN_ITEM_SELECTED_RETURN_POINT;
	public static R_ServicePoint MAIN_ITEM_SELECTED_POINT;
}
