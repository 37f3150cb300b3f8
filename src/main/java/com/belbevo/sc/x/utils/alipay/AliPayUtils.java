/*
 * Keeps one lazily created shared instance; pay stores an Activity and a payment-parameter string
 * in its fields, then calls the start() inherited from XTask.
 */
package com.belbevo.sc.x.utils.alipay;

import android.app.Activity;
import android.content.Context;

import com.belbevo.sc.x.runnable.XTask;

public class AliPayUtils extends XTask {
    private Activity mContext;//上下文

    private String payInfo;//支付参数

    private static AliPayUtils instance;

    public static AliPayUtils getInstance() {
        if (instance == null) {
            instance = new AliPayUtils();
        }
        return instance;
    }

    /**
     * 保存支付参数并启动任务
     *
     * @param context  Activity
     * @param payInfo  支付参数
     */
    public void pay(final Context context,final  String payInfo) {
        // Throws ClassCastException when the context passed in is not an Activity.
        this.mContext = (Activity) context;
        this.payInfo = payInfo;
        start();
    }

    @Override
    public void run() {
    }
}
