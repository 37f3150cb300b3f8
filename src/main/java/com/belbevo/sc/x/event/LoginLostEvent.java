/*
 * Stateless event; postEvent sends a new instance to the default EventBus.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class LoginLostEvent {

    public static void postEvent()
    {
        EventBus.getDefault().post(new LoginLostEvent());
    }
}
