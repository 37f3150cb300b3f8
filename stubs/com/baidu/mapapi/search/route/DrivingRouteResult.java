// Stand-in for the Baidu Map SDK's DrivingRouteResult: the answer of a driving search.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult implements Parcelable {

    /**
     * Holds only the route lines and the error, whereas the SDK's result also offers suggested
     * addresses for ambiguous searches.
     */
    List<DrivingRouteLine> routeLines;

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.name());
        dest.writeTypedList(routeLines);
    }

    public static final Parcelable.Creator<DrivingRouteResult> CREATOR = new Parcelable.Creator<DrivingRouteResult>() {
        @Override
        public DrivingRouteResult createFromParcel(Parcel source) {
            DrivingRouteResult result = new DrivingRouteResult();
            String error = source.readString();
            result.error = error == null ? null : ERRORNO.valueOf(error);
            result.routeLines = source.createTypedArrayList(DrivingRouteLine.CREATOR);
            return result;
        }

        @Override
        public DrivingRouteResult[] newArray(int size) {
            return new DrivingRouteResult[size];
        }
    };
}
