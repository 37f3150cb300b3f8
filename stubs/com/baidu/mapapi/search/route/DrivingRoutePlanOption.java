// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {

    public PlanNode mFrom;
    public PlanNode mTo;
    public List<PlanNode> mWayPoints;
    public DrivingTrafficPolicy mTrafficPolicy;

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> wayPoints) {
        mWayPoints = wayPoints;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        mTrafficPolicy = policy;
        return this;
    }

    /** With ROUTE_PATH_AND_TRAFFIC each step carries a traffic list; without a policy it does not. */
    public enum DrivingTrafficPolicy {
        ROUTE_PATH_AND_TRAFFIC
    }
}
