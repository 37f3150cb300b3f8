// Stand-in for the Baidu Map SDK's RouteNode: a named point of a route (start or end).
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class RouteNode implements Parcelable {

    private final String title;
    private final LatLng location;

    private RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public static RouteNode titleAndLocation(String title, LatLng location) {
        return new RouteNode(title, location);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the title and location are parcelled, and this stub has no uid, unlike the SDK's
        // RouteNode.
        dest.writeString(title);
        dest.writeParcelable(location, flags);
    }

    public static final Parcelable.Creator<RouteNode> CREATOR = new Parcelable.Creator<RouteNode>() {
        @Override
        public RouteNode createFromParcel(Parcel source) {
            return new RouteNode(source.readString(), source.readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public RouteNode[] newArray(int size) {
            return new RouteNode[size];
        }
    };
}
