/*
 * Measures distances with the Baidu map SDK. Driving-route distances between pairs of points are
 * requested asynchronously and collected into a shared static list, and a straight-line check
 * finds which checkpoint the device is near. getDistanceA starts a search and returns at once.
 * routeListener later appends the first route's distance, or -1 on failure, to list, which callers
 * read through getList after results arrive. All state is static, so every caller shares one list
 * and one last distance.
 */
package com.mobile.steward.utils;

import android.support.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mobile.steward.App;
import com.mobile.steward.models.ViaEntity;

import java.util.ArrayList;
import java.util.List;

public class GetGpsUtil {
	private static double EARTH_RADIUS = 6378.137;
	private static double rad(double d){
		return d * Math.PI / 180.0 ;
	}
	/**
	 * Distance in metres from the most recent successful driving search. It stays 0 until one
	 * completes, and getDistanceA returns it.
	 */
	static double distanceA;
    /**
     * Replaced by a new instance on every getDistanceA call.
     */
    static RoutePlanSearch mSearch;
	/**
	 * 发起两点之间的驾车路线查询，结果异步加入列表
	 * @param from_lat
	 * @param from_lng
	 * @param lat
	 * @param lng
	 * @param reset 为 0 时清空结果列表
	 * @return 上一次查询得到的距离（米）
	 */
	public static int getDistanceA(double from_lat, double from_lng, double lat, double lng,int reset){
		// Any non-zero reset appends to the existing list instead of starting a new one.
		if(reset==0){
			// reset 0 swaps in a new list, but a caller still holding the old list from getList
			// keeps the old object.
			list = new ArrayList<Integer>();
		}
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(routeListener);
		PlanNode stNode = PlanNode.withLocation(new LatLng(from_lat, from_lng));
		PlanNode enNode = PlanNode.withLocation(new LatLng(lat, lng));
		mSearch.drivingSearch(new DrivingRoutePlanOption()
				.from(stNode)
				.to(enNode));
		// The result of this search arrives later through routeListener, so the value returned is
		// whatever the last completed search stored, or 0 if none has.
		return (int) distanceA;
	}
    static OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener(){

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult == null) {
                // -1 stands for a missing or failed search result.
                getdis(-1);
                return;
            }
            // Ambiguous addresses add no entry, so the list can end up shorter than the number of
            // searches started.
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first route line's distance is kept, and it is cast to int metres.
                distanceA=drivingRouteResult.getRouteLines().get(0).getDistance();
                getdis((int) distanceA);

            } else {
                getdis(-1);
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
	/**
	 * Raw list of Integer distances in the order the callbacks arrive.
	 */
	static List list  = new ArrayList<Integer>();

	private static void getdis(int dist) {
		list.add(dist);
	}
	public static List getList(){

		return list;
	}

	/**
     * 判断当前是否在打卡点
     *
     * @return 200 米内打卡点的 via，没有则为 null
     */
    @Nullable
    public static String getSite(List<ViaEntity> estateCheckpointList) {
        // With no known location, no checkpoint is checked and null is returned.
        if (App.location != null) {
            LatLng myCurrentLatLng = new LatLng(App.location.getLatitude(), App.location.getLongitude());
            for(int i =0;i<estateCheckpointList.size();i++){
				ViaEntity regulationPoint =estateCheckpointList.get(i);
				// Checkpoint coordinates are stored as strings and parsed here, so a non-numeric
				// value throws NumberFormatException.
				double distance = DistanceUtil.getDistance(myCurrentLatLng, new LatLng(Double.parseDouble(regulationPoint.getLat()),
						Double.parseDouble(regulationPoint.getLng())));
				// The first checkpoint in list order that lies within 200 m wins, even if a later
				// one is closer.
				if (distance < 200) {
					return regulationPoint.getVia();
				}
			}
        }
        return null;
    }

}
