// Stand-in (stubs/) for the Baidu route search service: a driving search answers, on the main thread, one route
// in straight legs through start, waypoints and end, its distance the sum of the legs; none once destroyed.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        List<LatLng> points = new ArrayList<>();
        double distance = 0;
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                break;
            }
            if (!points.isEmpty()) {
                distance += DistanceUtil.getDistance(points.get(points.size() - 1), node.getLocation());
            }
            points.add(node.getLocation());
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            result.getRouteLines().add(new DrivingRouteLine(points, (int) Math.round(distance)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: a result still on its way is no longer delivered. */
    public void destroy() {
        listener = null;
    }
}
