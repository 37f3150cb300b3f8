// Stand-in for the Baidu Map SDK's DrivingRouteLine: a driving route made of steps.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine implements Parcelable {

    /**
     * Only steps, end nodes, distance and duration are kept here, whereas the SDK's route line
     * also reports details such as toll and traffic-light count.
     */
    List<DrivingStep> steps;
    RouteNode starting;
    RouteNode terminal;
    int distance;
    int duration;

    public DrivingRouteLine() {
    }

    public void setSteps(List<DrivingStep> steps) {
        this.steps = steps;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
        dest.writeParcelable(starting, flags);
        dest.writeParcelable(terminal, flags);
        dest.writeInt(distance);
        dest.writeInt(duration);
    }

    public static final Parcelable.Creator<DrivingRouteLine> CREATOR = new Parcelable.Creator<DrivingRouteLine>() {
        @Override
        public DrivingRouteLine createFromParcel(Parcel source) {
            DrivingRouteLine line = new DrivingRouteLine();
            line.steps = source.createTypedArrayList(DrivingStep.CREATOR);
            line.starting = source.readParcelable(RouteNode.class.getClassLoader());
            line.terminal = source.readParcelable(RouteNode.class.getClassLoader());
            line.distance = source.readInt();
            line.duration = source.readInt();
            return line;
        }

        @Override
        public DrivingRouteLine[] newArray(int size) {
            return new DrivingRouteLine[size];
        }
    };

    /** One stretch of the route: its points and, if asked for, one traffic state per segment. */
    public static class DrivingStep implements Parcelable {

        /**
         * Steps hold only way points and traffic states in this stub, whereas the SDK's
         * DrivingStep also reports distance, duration and instructions.
         */
        List<LatLng> wayPoints;
        int[] trafficList;

        public DrivingStep() {
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int[] getTrafficList() {
            return trafficList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(wayPoints);
            dest.writeIntArray(trafficList);
        }

        public static final Parcelable.Creator<DrivingStep> CREATOR = new Parcelable.Creator<DrivingStep>() {
            @Override
            public DrivingStep createFromParcel(Parcel source) {
                DrivingStep step = new DrivingStep();
                step.wayPoints = source.createTypedArrayList(LatLng.CREATOR);
                step.trafficList = source.createIntArray();
                return step;
            }

            @Override
            public DrivingStep[] newArray(int size) {
                return new DrivingStep[size];
            }
        };
    }
}
