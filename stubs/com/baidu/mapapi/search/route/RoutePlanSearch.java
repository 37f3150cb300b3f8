// Stand-in for the Baidu Map SDK's RoutePlanSearch: a driving route is planned as straight steps
// from the start through the way points to the end; distance is the great-circle length and
// duration assumes 30 km/h. The answer is delivered on the main looper, as the SDK delivers it
// asynchronously.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double TOO_NEAR_METRES = 30;
    private static final double METRES_PER_SECOND = 30000 / 3600.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers still under way reach no listener. */
    public void destroy() {
        listener = null;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = plan(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(result);
            }
        });
        // This always returns true, whereas the SDK can return false for a request it fails to
        // send.
        return true;
    }

    private static DrivingRouteResult plan(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = option.mFrom == null ? null : option.mFrom.getLocation();
        LatLng to = option.mTo == null ? null : option.mTo.getLocation();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        if (DistanceUtil.getDistance(from, to) < TOO_NEAR_METRES) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            return result;
        }
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(from);
        if (option.mWayPoints != null) {
            for (PlanNode node : option.mWayPoints) {
                if (node != null && node.getLocation() != null) nodes.add(node.getLocation());
            }
        }
        nodes.add(to);

        // Traffic states are never filled in, so every entry stays 0, whereas the SDK reports live
        // traffic for each segment.
        boolean withTraffic = option.mTrafficPolicy == DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC;
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double metres = 0;
        for (int i = 1; i < nodes.size(); i++) {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            step.wayPoints = new ArrayList<>(Arrays.asList(nodes.get(i - 1), nodes.get(i)));
            // one value per segment; 0 = no traffic information
            step.trafficList = withTraffic ? new int[step.wayPoints.size() - 1] : null;
            steps.add(step);
            metres += DistanceUtil.getDistance(nodes.get(i - 1), nodes.get(i));
        }

        DrivingRouteLine line = new DrivingRouteLine();
        line.steps = steps;
        line.starting = RouteNode.titleAndLocation(null, from);
        line.terminal = RouteNode.titleAndLocation(null, to);
        line.distance = (int) Math.round(metres);
        // At 30000 / 3600 ≈ 8.33 m/s, 1000 m gives 120 s, whereas the SDK estimates duration from
        // its own road data.
        line.duration = (int) Math.round(metres / METRES_PER_SECOND);
        result.routeLines = new ArrayList<>(Collections.singletonList(line));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        return result;
    }
}
