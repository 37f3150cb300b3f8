/*
 * Integer status codes checked against the code field of each parsed response and the error events
 * built from it; zero means success.
 */
package com.belbevo.sc.x.http;

/**
 * 全局错误码
 */
public class ErrorCode {
    public static final int SUCCESS = 0;//成功
    /**
     * Negative codes are assigned locally by BaseHttpCallback: NET_ERROR when there is no body or
     * it cannot be parsed, and CANCEL when the request was cancelled.
     */
    public static final int NET_ERROR = -1;//网络错误
    public static final int CANCEL = -2;//请求被取消

    public static final int ERROR_PARAMETER = 1;//参数错误
    public static final int MISS_PARAMETER = 2;//缺少参数
    public static final int SESSION_LOST = 3;//session丢失
    public static final int VERIFICATION_CODE_ERROR = 4;//验证码错误
    public static final int PHONE_NUMBER_ERROR = 5;//手机号错误
    public static final int FAILED = 8;//操作错误
    public static final int INTERFACE_ERROR = 9;//接口错误



    //读码和抢单
    public static final int NO_FIND_CODE = 10;//无法找到该编码车辆或意外的编码错误
    public static final int LOGIN_IS_NO_PASSWORD = 43;//未设置密码
    public static final int LOGIN_IS_NO_REGISTERED = 45;//未注册
    public static final int RIDER_NO_READY_CAR = 36;//骑手未准备好车辆，所以不能用车
    public static final int ORDER_IS_CANCELED = 28;//抢单错误，订单已取消
    public static final int ORDER_IS_TAKE = 27;//订单已经被抢
    public static final int ORDER_IS_REPEAT_CANCEL = 42;//取消单子时，单子不能再取消



}
