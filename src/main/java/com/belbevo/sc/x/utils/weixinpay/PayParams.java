/*
 * Holds WX_APP_ID as a public static, non-final string, readable and reassignable anywhere.
 */
package com.belbevo.sc.x.utils.weixinpay;

public class PayParams {
    //支付参数
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
}
