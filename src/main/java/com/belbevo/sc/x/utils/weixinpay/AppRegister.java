/*
 * A BroadcastReceiver whose onReceive body is empty, so a delivered intent triggers no work here.
 */
package com.belbevo.sc.x.utils.weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
