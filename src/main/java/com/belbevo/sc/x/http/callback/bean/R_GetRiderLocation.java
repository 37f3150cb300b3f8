/*
 * Driver position reply that can also travel in intents as a Parcelable. getLat and getLng return
 * the same fields as getLatitude and getLongitude under shorter names. The coordinates are
 * primitive doubles, so an absent value reads as 0.0.
 */
package com.belbevo.sc.x.http.callback.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 司机位置
 */
public class R_GetRiderLocation implements Parcelable {
    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Both coordinates start at 0.0 until they are set.
     */
    public R_GetRiderLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    protected R_GetRiderLocation(Parcel in) {
        // Read in the order writeToParcel writes them, latitude then longitude; swapping one side
        // would swap the coordinates.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<R_GetRiderLocation> CREATOR = new Parcelable.Creator<R_GetRiderLocation>() {
        @Override
        public R_GetRiderLocation createFromParcel(Parcel source) {
            return new R_GetRiderLocation(source);
        }

        @Override
        public R_GetRiderLocation[] newArray(int size) {
            return new R_GetRiderLocation[size];
        }
    };
}
