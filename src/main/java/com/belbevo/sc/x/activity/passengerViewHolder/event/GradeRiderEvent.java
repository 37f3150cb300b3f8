/*
 * Posts a rating and a text comment together as one event on the default EventBus; neither value
 * is checked here, so the comment may be null.
 */
package com.belbevo.sc.x.activity.passengerViewHolder.event;

import org.greenrobot.eventbus.EventBus;

public class GradeRiderEvent {
    public float rating;
    public String comment;

    public GradeRiderEvent(float rating,String comment) {
        this.rating = rating;
        this.comment = comment;
    }

    public static void postEvent(float rating,String comment){
        EventBus.getDefault().post(new GradeRiderEvent(rating,comment));
    }
}
