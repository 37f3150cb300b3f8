/*
 * Wraps a single int count behind a getter and setter; the count is 0 until set.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_DelayedOrderCount {
    /**
     * The field name is capitalized, while the accessors expose the value as
     * appointmentOrderCount.
     */
    private int AppointmentOrderCount;

    public int getAppointmentOrderCount() {
        return AppointmentOrderCount;
    }

    public void setAppointmentOrderCount(int appointmentOrderCount) {
        this.AppointmentOrderCount = appointmentOrderCount;
    }
}
