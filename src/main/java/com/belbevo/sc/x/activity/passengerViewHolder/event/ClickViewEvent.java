/*
 * Forwards a clicked View and its id over the default EventBus, optionally tagged with a layout
 * resource id given by the caller.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import android.support.annotation.LayoutRes;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class ClickViewEvent {
    public View view;//the clicked view
    public int id;//the clicked view id
    /**
     * Stays 0 when the single-argument postEvent is used.
     */
    public int layoutId;

    ClickViewEvent(View view) {
        this.view = view;
        // Read once at construction, so a later id change on the view is not reflected.
        this.id = view.getId();
    }

    public static void postEvent(View view) {
        EventBus.getDefault().post(new ClickViewEvent(view));
    }

    public static void postEvent(View view, @LayoutRes int layoutId) {
        ClickViewEvent event = new ClickViewEvent(view);
        event.layoutId = layoutId;
        EventBus.getDefault().post(event);
    }
}
