/*
 * Wraps a single order id string and implements Parcelable so that Android can write it into a
 * Parcel and rebuild it from one. writeToParcel writes the one string, the Parcel constructor
 * reads it back, and CREATOR links the two for the platform.
 */
package com.belbevo.sc.x.http.callback.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class R_OrderId implements Parcelable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns null for it, so a null id
        // survives the round trip.
        dest.writeString(this.orderId);
    }

    public R_OrderId() {
    }

    protected R_OrderId(Parcel in) {
        this.orderId = in.readString();
    }

    public static final Parcelable.Creator<R_OrderId> CREATOR = new Parcelable.Creator<R_OrderId>() {
        @Override
        public R_OrderId createFromParcel(Parcel source) {
            return new R_OrderId(source);
        }

        @Override
        public R_OrderId[] newArray(int size) {
            return new R_OrderId[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel contains no special objects such as file descriptors.
        return 0;
    }
}
