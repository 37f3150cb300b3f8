/*
 * Carries one R_GetRiderLocation in a final field. The static post helper wraps the given data and
 * sends it to the default EventBus.
 */
package com.belbevo.sc.x.event;

import com.belbevo.sc.x.http.callback.bean.R_GetRiderLocation;

import org.greenrobot.eventbus.EventBus;

public class TraceRiderEvent {

    public final R_GetRiderLocation data;

    public TraceRiderEvent(R_GetRiderLocation data) {
        this.data = data;
    }

    public static void post( R_GetRiderLocation data){
        EventBus.getDefault().post(new TraceRiderEvent(data));
    }

}
