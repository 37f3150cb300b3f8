/*
 * Central store of app-wide settings: debug switches, push message type codes, broadcast action
 * names, timing intervals, map padding, social-login values, car-type and order-mode codes and the
 * car colour list. Final constants are ready at class load, and the static block fills carColors
 * at the same time. The two file paths and every BROADCAST_ACTION_* field except
 * BROADCAST_ACTION_TRACE_RIDER are plain static fields that stay null until init() runs. So init()
 * must be called once MainApplication.getApp() returns the running application, and before any
 * code reads those fields.
 */
package com.belbevo.sc.x.app.config;

import android.graphics.Color;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.db.bean.ColorTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess,SpellCheckingInspection")
public class Config {

  public static final boolean IS_DEBUG_VAR = false;
  public static final boolean IS_STORE_LOG = true; // 是否存储log文件
  public static final boolean IS_ON_VAR_CHECKED = false;
  public static boolean IS_Wang_Xu; // 是否是个人调试版本
  public static boolean IS_TEMP_TEST = false;
  public static final boolean IS_TEST_PAY = false; // 是否测试支付
  public static final Boolean IS_SHOW_LOG = false; // 是否显示log

  public static boolean IS_LOCATION_URL; // 表示定位服务器的地址用前台地址代替

  public static String Url = ""; // 只表示当前系统环境所用的地址;

  /**
   * Value in milliseconds, like RIDER_UP_LOCATION_SPACE below, where 30000 ms is 30 seconds.
   */
  public static final int PASSENGER_TRACE_RIDER_SPACE = 5000; // 乘客追踪车辆时间间隔,5秒

  /**
   * Unlike the BROADCAST_ACTION_* fields set in init(), this action is a fixed string with no
   * package-name prefix.
   */
  public static final String BROADCAST_ACTION_TRACE_RIDER =
      "traceRiderLocationBroadcast"; // 追踪司机位置广播
  public static final int RIDER_UP_LOCATION_SPACE = 30000; // 司机位置更新时间间隔,暂定30秒

  /**
   * Push type codes; 20002 is also the value of PUSH_DRIVER_SCAN_CODE_CONFIRM, so one switch over
   * push types can hold only one of the two as a case label.
   */
  public static final int PUSH_RIDER_PASSENGER_YES_INTO_CAR = 20002; //司机/乘客确认已上车
  public static final int PUSH_RIDER_AUTH_SUCCEED_TO_USER = 20010; // 推送司机认证成功
  public static final int PUSH_NAME_AUTH_SUCCEED_TO_USER = 20011; // 推送实名认证成功
  public static final int PUSH_RIDER_AUTH_FAILED_TO_USER = 20008; // 推送司机认证失败
  public static final int PUSH_NAME_AUTH_FAILED_TO_USER = 20012; // 推送实名认证失败
  public static final int PUSH_LOGIN_LOST = 20017; // 推送登陆信息失效
  public static final int PUSH_PASSENGER_CANCEL_ORDER_TO_DRIVER_TAKE = 20013; // 推送乘客取消订单(司机已接单状态下)
  public static final int PUSH_PASSENGER_CANCEL_ORDER_TO_DRIVER_UN_TAKE = 20007; // 推送乘客取消订单(司机未接单状态下)
  public static final int PUSH_PAY_RESULT = 20014; // 推送司机收款结果
  public static final int PUSH_RIDER_TAKE_ORDER = 20001; // 推送司机接单
  public static final int PUSH_DRIVER_SCAN_CODE_CONFIRM = 20002; // 推送司机扫码确认
  public static final int PUSH_DRIVER_ARRIVAL_PASSENGER = 20003; // 推送司机已到达
  public static final int PUSH_DRIVER_OVER_ORDER_PAY = 20004; // 推送司机结束订单待支付
  public static final int PUSH_DRIVER_CANCEL_ORDER = 20005; // 推送司机取消订单
  public static final int PUSH_ORDER_TO_RIDER = 20006; // 推送订单给司机

  public static final double toCloseDistance = 50;        // 到达上下车点的位置范围的临近距离
  public static final String WEI_BO_APP_KEY = "";
  public static final String WEI_BO_REDIRECT_URL = "";
  public static final String WEI_BO_SCOPE =
      "email,direct_messages_read,direct_messages_write,"
          + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
          + "follow_app_official_microblog,invitation_write";
  public static final String WEI_XIN_APP_ID = "YOUR_WEI_XIN_APP_ID"; // 微信AppID

  /**
   * The 1000L literal makes the product a long: 1000 × 60 × 60 × 12 = 43,200,000 ms, which is 12
   * hours.
   */
  public static final long HTTP_CACHE_MAX_AGE = 1000L * 60 * 60 * 12; // 设置网络数据缓存12小时时间
  /**
   * Computed in int; 43,200,000 stays below Integer.MAX_VALUE (about 2.1 billion), so the product
   * does not overflow.
   */
  public static final int BAIDU_MAP_CACHE_ROUTE_TIMEOUT = 1000 * 60 * 60 * 12; // 百度地图路线缓存12小时时间

  public static final int DOUBLE_CLOSE_TIME = 1000; // 双击退出的间隔时间

  public static final String CHANNEL_ID_MAIN_PROCESS =
      "mainProcessNotification"; // 接收通知(主界面)的channel

  /**
   * Not final, so the 15,000 ms countdown can be changed at runtime, and every later reader sees
   * the new value.
   */
  public static long TAKE_REAL_TIME_ORDER_TIMER = 15 * 1000;  // 司机接单倒计时

  public static final int MAP_PADDING_WIDTH = 40; // 显示大全屏幕地图,单位:像素
  public static final int MAP_PADDING_HEIGHT = 40; // 显示大全屏幕地图的高度,单位:像素

  /**
   * Null until init() sets it to a path under the app's private files directory.
   */
  public static String AVATAR_LOCAL_PATH; // 存储头像的路径
  /**
   * Null until init(); init() only builds the path string for a cacheImage entry under the cache
   * directory and does not create it.
   */
  public static String CACHE_IMAGE_PATH; // 缓存图片的路径

  /**
   * Each of these actions is null until init() builds it as the package name plus ':' plus a fixed
   * suffix.
   */
  public static String BROADCAST_ACTION_PUSH_TAKE_ORDER_TO_PASSENGER; // 后台推送 '司机接单' 广播的Action
  public static String BROADCAST_ACTION_PUSH_ARRIVE_TO_PASSENGER; // 后台推送 '司机已到达' 广播的Action
  public static String BROADCAST_ACTION_PUSH_ORDER_TO_RIDER; // 后台推送司机订单有变的广播的Action
  public static String BROADCAST_ACTION_PUSH_CANCEL_ORDER_UN_TAKE_TO_RIDER; // 后台推送司机订单有变的广播的Action, 司机未接单时被乘客取消
  public static String BROADCAST_ACTION_PUSH_CANCEL_ORDER_TAKE_TO_RIDER; // 后台推送司机订单有变的广播的Action, 司机已接单时被乘客取消
  public static String BROADCAST_ACTION_PUSH_SCAN_CHECKED_UP_CAR_TO_PASSENGER; // 后台推送 '扫描上车' 广播的Action
  public static String BROADCAST_ACTION_PUSH_RIDER_AUTH_SUCCEED_TO_USER; // 后台推送司机认证成功.
  public static String BROADCAST_ACTION_PUSH_RIDER_AUTH_FAILED_TO_USER; // 后台推送消息当前司机认证失败.
  public static String BROADCAST_ACTION_PUSH_NAME_AUTH_SUCCEED_TO_USER; // 后台推送消息实名认证成功.
  public static String BROADCAST_ACTION_PUSH_NAME_AUTH_FAILED_TO_USER; // 后台推送消息实名认证失败.
  public static String BROADCAST_ACTION_PUSH_RIDER_CANCEL_ORDER; // 后台推送司机取消订单消息的Action
  public static String BROADCAST_ACTION_PUSH_PAY_RESULT; // 后台推送支付结果的Action

  // 自定义注解，用于指定下单方式
  public @interface RiderModeType {
    /**
     * Fields declared in an annotation type are implicitly public static final, so they are read
     * as RiderModeType.SHI_SHI; QUAN_BU equals SHI_SHI | YU_YUE (1 | 2 = 3).
     */
    int SHI_SHI = 1;  // 仅实时订单
    int YU_YUE = 2;   // 仅预约订单
    int QUAN_BU = 3;  // 全部订单
  }

  // 自定义注解，用于指定车型
  public @interface CarType {
    int JING_JI = 0;  // 经济型
    int SHU_SHI = 1;  // 舒适型
    int SHANG_WU = 2; // 商务型
    int HAO_HUA = 3;  // 豪华型
  }

  /**
   * The static block below fills this once, in insertion order, so positions run from 0 for 白色 to
   * 10 for 其它.
   */
  public static final List<ColorTextBean> carColors = new ArrayList<>();

  static {
    // Color.rgb packs the three channels into an opaque ARGB int with alpha 255.
    carColors.add(new ColorTextBean(Color.rgb(252, 252, 252), "白色"));
    carColors.add(new ColorTextBean(Color.rgb(163, 163, 163), "灰色"));
    carColors.add(new ColorTextBean(Color.rgb(246, 189, 76), "黄色"));
    carColors.add(new ColorTextBean(Color.rgb(230, 51, 169), "粉色"));
    carColors.add(new ColorTextBean(Color.rgb(246, 83, 37), "红色"));
    carColors.add(new ColorTextBean(Color.rgb(174, 46, 198), "紫色"));
    carColors.add(new ColorTextBean(Color.rgb(86, 206, 140), "绿色"));
    carColors.add(new ColorTextBean(Color.rgb(64, 130, 225), "蓝色"));
    carColors.add(new ColorTextBean(Color.rgb(133, 64, 22), "棕色"));
    carColors.add(new ColorTextBean(Color.rgb(50, 50, 50), "黑色"));
    carColors.add(new ColorTextBean(Color.rgb(252, 252, 252), "其它"));
  }

  /**
   * Reads MainApplication.getApp() for every field, so the application instance must already be
   * set; calling init() again just recomputes the same values.
   */
  public static void init() {
    AVATAR_LOCAL_PATH =
        new File(MainApplication.getApp().getFilesDir(), "avatar.jpeg").getPath();
    CACHE_IMAGE_PATH =
        new File(MainApplication.getApp().getCacheDir(), "cacheImage").getPath();

    // init broadcast action
    BROADCAST_ACTION_PUSH_TAKE_ORDER_TO_PASSENGER =
        MainApplication.getApp().getPackageName() + ":pushTakeOrderToPassenger";
    // Example: with package name p, this becomes "p:pushOrderToRider"; the prefix keeps the
    // actions distinct between apps with different package names.
    BROADCAST_ACTION_PUSH_ORDER_TO_RIDER =
        MainApplication.getApp().getPackageName() + ":pushOrderToRider";
    BROADCAST_ACTION_PUSH_CANCEL_ORDER_UN_TAKE_TO_RIDER =
        MainApplication.getApp().getPackageName() + ":pushCancelOrderToRider_unTake";
    BROADCAST_ACTION_PUSH_CANCEL_ORDER_TAKE_TO_RIDER =
        MainApplication.getApp().getPackageName() + ":pushCancelOrderToRider_take";
    BROADCAST_ACTION_PUSH_SCAN_CHECKED_UP_CAR_TO_PASSENGER =
        MainApplication.getApp().getPackageName() + ":pushScanUpCarToPassenger";
    BROADCAST_ACTION_PUSH_RIDER_AUTH_SUCCEED_TO_USER =
        MainApplication.getApp().getPackageName() + ":pushRiderAuthSucceedToUser";
    BROADCAST_ACTION_PUSH_RIDER_AUTH_FAILED_TO_USER =
        MainApplication.getApp().getPackageName() + ":pushRiderAuthFailedToUser";
    BROADCAST_ACTION_PUSH_NAME_AUTH_SUCCEED_TO_USER =
        MainApplication.getApp().getPackageName() + ":pushNameAuthSucceedToUser";
    BROADCAST_ACTION_PUSH_NAME_AUTH_FAILED_TO_USER =
        MainApplication.getApp().getPackageName() + ":pushNameAuthFailedToUser";
    BROADCAST_ACTION_PUSH_RIDER_CANCEL_ORDER =
        MainApplication.getApp().getPackageName() + ":pushRiderCancelOrder";
    BROADCAST_ACTION_PUSH_ARRIVE_TO_PASSENGER =
        MainApplication.getApp().getPackageName() + ":pushArriveToPassenger";
    BROADCAST_ACTION_PUSH_PAY_RESULT =
        MainApplication.getApp().getPackageName() + ":pushPayResultToUser";
  }

  public static final String INTENT_RIDER_LOCATION = "riderLocation"; // 启动界面的时候传入的司机位置
  public static final String INTENT_PUSH_DATA =
      "PUSH_PASSENGER_ORDER_DATA"; // 后台推送的乘客信息(到司机端的消息)
}
