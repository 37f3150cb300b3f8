/*
 * Carries an order's start time, person name, avatar and two addresses between Android components
 * as a Parcelable; it has no accessors, so only code in the same package reaches the fields.
 */
package com.belbevo.sc.x.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {
    int startTime;
    String name;
    String avatar;
    String fromAddress;
    String toAddress;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startTime);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.fromAddress);
        dest.writeString(this.toAddress);
    }

    public Order() {
    }

    protected Order(Parcel in) {
        this.startTime = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.fromAddress = in.readString();
        this.toAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
