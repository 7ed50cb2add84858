/*
 * Draws one driving route as a single polyline and can fit the map to it. setData must come before
 * addToMap or zoomToSpan, since both read the route's way points.
 */
package com.mobile.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 驾车路线图层：在地图上画出一条驾车路线
 */
public class DrivingRouteOverlay {

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    /**
     * ARGB colour for the line; change it before addToMap, because the colour is fixed when the
     * polyline is added.
     */
    private int mLineColor = 0xFF3A7EF5;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    /**
     * 把路线画到地图上
     */
    public void addToMap() {
        mBaiduMap.addOverlay(new PolylineOptions().points(mRouteLine.getWayPoints()).color(mLineColor));
    }

    /**
     * 缩放地图，使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mRouteLine.getWayPoints()) {
            builder.include(point);
        }
        // The bounds grow to include every way point, so the new map status shows the whole route.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
