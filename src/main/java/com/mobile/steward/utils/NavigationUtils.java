/*
 * Returns the straight-line distance in metres between two latitude/longitude points, computed by
 * the Baidu Maps SDK's DistanceUtil.
 */
package com.mobile.steward.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class NavigationUtils {

    /**
     * 两点之间的直线距离（米）
     */
    public static double getDistanceSite(double lat1, double lng1, double lat2, double lng2) {
        return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }
}
