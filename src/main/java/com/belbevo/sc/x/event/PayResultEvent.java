/*
 * Carries a payment outcome flag and a message in public fields. postEvent builds one from both
 * arguments and posts it to the default EventBus.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class PayResultEvent {
    public boolean isPaySuccess = false;

    public String msg;

    public PayResultEvent(boolean paySuccess, String msg) {
        isPaySuccess = paySuccess;
        this.msg = msg;
    }

    public static void postEvent(boolean paySuccess, String msg)
    {
        EventBus.getDefault().post(new PayResultEvent(paySuccess,msg));
    }
}
