/*
 * Shows an order's stops on a Baidu map, draws driving routes and places passenger and car
 * markers. onCreateView reads the order id, passenger phones and Order from the host activity's
 * intent, works out the pickup point, sets up the map, then posts to get_via. On success each stop
 * becomes a numbered marker, a route through all stops is planned, a red route from App.location
 * to the pickup point is planned when both are known, and the trace service is queried for the
 * passengers' latest positions, which fill listMobile and get avatar markers. Marker taps go
 * through findplace to showPop, EventBus location events redraw the car marker, and onDestroyView
 * releases the searches and the map.
 */
package com.mobile.steward.fragments.index;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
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
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.BaseAsyncHttpResponseHandler;
import com.mobile.overlayutil.DrivingRouteOverlay;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.event.LocationUpdateEvent;
import com.mobile.steward.models.AddrModle;
import com.mobile.steward.models.Order;
import com.mobile.steward.models.Passenger;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.ViaEntity;
import com.mobile.steward.models.ViaModel;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图
 */

public class MapFragment extends NetworkTipFragment {

    @BindView(R.id.bmapView)
    MapView mMapView;
    /**
     * Taken from mMapView in init; every marker, overlay and info window in this class is added
     * through it.
     */
    private BaiduMap mBaiduMap;
    private ViaModel viaModel;
    RoutePlanSearch mSearch = null;
    RoutePlanSearch mToSiteSearch = null;

    int tag = 5;
    long serviceId = 156596;
    public static LBSTraceClient mTraceClient;
    CoordType coordTypeOutput = CoordType.bd09ll;
    /**
     * 分页索引
     */
    int pageIndex = 1;
    /**
     * 分页大小
     */
    int pageSize = 100;
    /**
     * Reused by showPeople, which replaces its entity names before each query.
     */
    FilterCondition filterCondition = new FilterCondition();

    //乘车人电话，用于拼接需要查询的实体名称
    private List<String> mobiles;
    /**
     * Read from the intent in onCreateView; getUpCarSiteLocation and findplace read its passengers
     * and stops.
     */
    private Order order;
    /**
     * Filled only by entityListener, one entry per entity returned; findplace searches it and
     * fills in the passenger names.
     */
    private List<AddrModle> listMobile = new ArrayList<>();
    private Marker marker = null;

    /**
     * Null when no pickup point could be matched, in which case routeToSite draws nothing.
     */
    private com.baidu.mapapi.model.LatLng upCarLocation;//车辆上车点位置

    /**
     * Every car marker added by initCarOverlay, so onLocationUpdate can remove the earlier ones.
     */
    private ArrayList<Marker> carMarkerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_map, null);
        ButterKnife.bind(this, view);
        String orderId = getActivity().getIntent().getStringExtra("order_id");
        // mobiles and order must be read before getUpCarSiteLocation runs on the next line, since
        // it reads both.
        mobiles = getActivity().getIntent().getStringArrayListExtra("mobile");
        order = (Order) getActivity().getIntent().getSerializableExtra("order");
        upCarLocation = getUpCarSiteLocation();

        init();
        // Asynchronous: the markers, routes and passenger query all start from this request's
        // success callback, after onCreateView has returned.
        getSites(orderId);
        // Removes the map view's child at index 1 and relies on the child order that MapView sets
        // up.
        mMapView.removeViewAt(1);

        // Paired with the unregister in onDestroyView so location events stop once the view is
        // gone.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 默认为普通地图，缩放为12级，以改变底图的类型和地图状态
     */
    private void init() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Starting zoom only; a route result's zoomToSpan later refits the view to the route.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12.0F));

        //对Marker的点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                com.baidu.mapapi.model.LatLng ll = clickedMarker.getPosition();
                findplace(ll);
                // Returning true marks the tap as handled by this listener.
                return true;//事件已处理
            }

        });
    }

    private void getSites(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("classes_id", orderId);
        RxVolley.post(ServerUrls.get_via, httpParams, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                // The response can arrive after the fragment has left its activity, and addMarker
                // needs getActivity() to inflate its view.
                if (getActivity() == null) {
                    return;
                }
                String result = new String(t);
                // The body is parsed twice: fastjson reads only the status code, then Gson with a
                // TypeToken reads the typed ViaModel.
                Result result_status = JSON.parseObject(new String(t), Result.class);
                if (result_status.getCode() == 200) {
                    ApiMessage<ViaModel> apiMessage = GsonUtil.fromJson(result, new TypeToken<ApiMessage<ViaModel>>() {
                    });
                    // Kept in a field because rout reads the same stop list right after the
                    // markers are added.
                    viaModel = apiMessage.getData();

                    if (viaModel.getVia() != null) {
                        for (int i = 0; i < viaModel.getVia().size(); i++) {
                            // The marker title is the 1-based position, a comma and the stop name,
                            // e.g. the third stop named X is shown as "3,X".
                            addMarker(viaModel.getVia().get(i).getLat(), viaModel.getVia().get(i).getLng(), (i + 1) + "," + viaModel.getVia().get(i).getVia());

                        }
                        rout();//规划路线
                        // Returns at once when the pickup point or App.location is unknown.
                        routeToSite();
                        if (mobiles != null && mobiles.size() > 0) {
                            showPeople();
                        }

                    }
                }
            }
        });

    }

    /**
     * Queries the trace service for the latest position of each distinct phone's entity; the
     * answer goes to entityListener.
     */
    private void showPeople() {

        // 创建轨迹服务客户端
        mTraceClient = new LBSTraceClient(App.mContext);

        List<String> entityNames = new ArrayList<>();
        // Deduplicating through a HashSet drops the original order.
        mobiles = new ArrayList<String>(new HashSet<String>(mobiles));//List去重
        for (int i = 0; i < mobiles.size(); i++) {
            // One name per distinct phone handed in. The "passenger_" prefix is what the callback
            // splits off again.
            entityNames.add("passenger_" + mobiles.get(i));//乘车人Entity名称
        }

        filterCondition.setEntityNames(entityNames);

        // 创建查询请求实例
        EntityListRequest request = new EntityListRequest(tag, serviceId, filterCondition,
                coordTypeOutput, pageIndex, pageSize);

        mTraceClient.queryEntityList(request, entityListener);

    }

    /**
     * Entity监听器
     */
    OnEntityListener entityListener = new OnEntityListener() {

        // 查询实体列表回调
        @Override
        public void onEntityListCallback(EntityListResponse response) {
            // Only status 0 is processed; any other status leaves listMobile unchanged.
            int status = response.getStatus();
            Log.i("d", "struts: " + status);
            if (status == 0) {
                for (int i = 0; i < response.getEntities().size(); i++) {
                    EntityInfo entityInfo = response.getEntities().get(i);
                    // This is the trace library's LatLng, not the map's, so its values are passed
                    // on as strings and parsed again by initOverlay.
                    LatLng ll = entityInfo.getLatestLocation().getLocation();
                    String latitude = String.valueOf(ll.getLatitude());
                    String longitude = String.valueOf(ll.getLongitude());
                    Log.i("d", "latitude: " + latitude);
                    Log.i("d", "lontitude: " + longitude);

                    // Entities at 0.0 get no marker, but they are still added to listMobile below.
                    initOverlay(latitude, longitude);

                    String name = entityInfo.getEntityName();//entityName
                    // For a name such as "passenger_123", splits[1] is "123", the phone findplace
                    // compares with each passenger's pick mobile.
                    String[] splits = name.split("_");
                    // 位置描述信息
                    String entityDesc = entityInfo.getEntityDesc();
                    AddrModle addrModle = new AddrModle();
                    addrModle.setAddr(entityDesc);
                    // The modify time is what showPop shows as the update time.
                    addrModle.setTimes(entityInfo.getModifyTime());
                    addrModle.setMobile(splits[1]);
                    addrModle.setLat(ll.getLatitude());
                    addrModle.setLon(ll.getLongitude());
                    listMobile.add(addrModle);
                }

            }

        }
    };


    /**
     * 添加覆盖物
     *
     * @param latitude
     * @param longitude
     * @param title
     */
    private void addMarker(String latitude, String longitude, String title) {

        // Coordinates come from the server as strings and are parsed here.
        com.baidu.mapapi.model.LatLng llA = new com.baidu.mapapi.model.LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        View view = View.inflate(getActivity(), R.layout.layout_map_site, null);
        TextView textView = (TextView) view.findViewById(R.id.site_name);
        textView.setText(title);
        // The icon is made from an inflated layout so that the title text is drawn into the marker
        // image.
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(view);

        MarkerOptions ooA = new MarkerOptions().position(llA).animateType(MarkerOptions.MarkerAnimateType.grow).zIndex(10).period(10)//调节Marker的更新频率
                .icon(bdA);
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * Adds a passenger avatar marker at the given position.
     */
    private void initOverlay(String latitude, String longitude) {
        // String.valueOf(0.0) is "0.0", so a coordinate reported as exactly zero is treated as no
        // position and gets no marker.
        if (latitude.equals("0.0") || longitude.equals("0.0")) return;

        BitmapDescriptor bd = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_avatar2x);
        com.baidu.mapapi.model.LatLng llA = new com.baidu.mapapi.model.LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        MarkerOptions markerOptions = new MarkerOptions().position(llA).icon(bd).draggable(true);
        // The marker field keeps only the last marker added; passenger markers are not tracked
        // anywhere else.
        marker = (Marker) mBaiduMap.addOverlay(markerOptions);

    }

    /**
     * Same as initOverlay but with the car icon, and the marker is kept in carMarkerList so it can
     * be removed later.
     */
    private void initCarOverlay(String latitude, String longitude) {
        if (latitude.equals("0.0") || longitude.equals("0.0")) return;

        BitmapDescriptor bd = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_car_map);
        com.baidu.mapapi.model.LatLng llA = new com.baidu.mapapi.model.LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        MarkerOptions markerOptions = new MarkerOptions().position(llA).icon(bd).draggable(true);
        marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        carMarkerList.add(marker);

    }


    /**
     * 对marker点击监听 在marker上显示悬浮框
     *
     * @param ll
     */

    public void findplace(com.baidu.mapapi.model.LatLng ll) {
        // Nothing can match until entityListener has filled listMobile.
        if (listMobile.size() == 0) {
            return;
        }
        // Each passenger is compared with each trace entry; a match also copies the passenger's
        // real name into the entry, which showPop then shows.
        for (int i = 0; i < order.getPassenger().size(); i++) {
            for (int j = 0; j < listMobile.size(); j++) {
                //通过电话号码比较
                if (order.getPassenger().get(i).getPick_mobile().equals(listMobile.get(j).getMobile())) {
                    listMobile.get(j).setUname(order.getPassenger().get(i).getRealname());
                    // A window opens only for passengers whose last position is under 100 m from the
                    // tapped marker.
                    if (DistanceUtil.getDistance(ll, new com.baidu.mapapi.model.LatLng(listMobile.get(j).getLat(), listMobile.get(j).getLon())) < 100) {
                        showPop(ll, listMobile.get(j));
                    }
                }
            }
        }

    }

    class LocationEntity {
        BDLocation location;
        long time;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the map markers can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(LocationUpdateEvent location) {
        // Removes every car marker added so far so that only the newest position is shown.
        if (carMarkerList != null && !carMarkerList.isEmpty()) {
            for (int i = 0; i < carMarkerList.size(); i++) {
                carMarkerList.get(i).remove();//移除旧的点
            }
        }
        // The event's own content is not read; the position comes from App.location.
        initCarOverlay(String.valueOf(App.location.getLatitude()), String.valueOf(App.location.getLongitude()));
    }

    /**
     * 显示信息
     *
     * @param ll
     * @param person
     */
    public void showPop(com.baidu.mapapi.model.LatLng ll, AddrModle person) {

        // The view with id addr gets the phone and the one with id times gets the update time.
        View view = View.inflate(getActivity(), R.layout.view_infowindow, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) view.findViewById(R.id.addr);
        TextView tvPhone = (TextView) view.findViewById(R.id.times);
        tvName.setText("姓名:" + person.getUname());
        tvPhone.setText("更新时间:" + person.getTimes());
        tvAddress.setText("电话:" + person.getMobile());

        // A y offset of 0 anchors the window at the tapped point.
        InfoWindow mInfoWindow = new InfoWindow(view, ll, 0);
        mBaiduMap.showInfoWindow(mInfoWindow);

    }


    /**
     * 路线
     */
    private void rout() {

        // A new search each call; onDestroyView destroys the last one.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(routeListener);
        PlanNode stNode;
        PlanNode enNode;
        List<PlanNode> nodes = new ArrayList<>();
        // The first stop is the start and the last is the end, and those in between are passed as
        // pass-by points. With 4 stops: from 0, via 1 and 2, to 3. With one stop, start and end
        // are the same point and no pass-by points are added.
        stNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(Double.parseDouble(viaModel.getVia().get(0).getLat()), Double.parseDouble(viaModel.getVia().get(0).getLng())));
        enNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(Double.parseDouble(viaModel.getVia().get(viaModel.getVia().size() - 1).getLat()), Double.parseDouble(viaModel.getVia().get(viaModel.getVia().size() - 1).getLng())));
        for (int i = 1; i < viaModel.getVia().size() - 1; i++) {
            nodes.add(PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(Double.parseDouble(viaModel.getVia().get(i).getLat()), Double.parseDouble(viaModel.getVia().get(i).getLng()))));
        }

        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).passBy(nodes).to(enNode));

    }

    private void routeToSite() {
        if (upCarLocation == null || App.location == null) return;
        // Kept in its own field and listener so that this result is drawn in red and not mixed
        // with the stop route.
        mToSiteSearch = RoutePlanSearch.newInstance();
        mToSiteSearch.setOnGetRoutePlanResultListener(routeToSiteListener);
        PlanNode stNode;
        PlanNode enNode;
        // Starts at the device position in App.location and ends at the pickup point from
        // getUpCarSiteLocation.
        stNode = PlanNode.withLocation(new com.baidu.mapapi.model.LatLng(App.location.getLatitude(), App.location.getLongitude()));
        enNode = PlanNode.withLocation(upCarLocation);

        mToSiteSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
    }

    /**
     * Only onGetDrivingRouteResult does anything, because rout issues only a driving search.
     */
    OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result shows the toast and stops; another error shows it and goes on to the
            // checks below.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                if (result == null) {
                    return;
                }
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                // Only the first route line is drawn; zoomToSpan then fits the map to it.
                DrivingRouteLine lines = result.getRouteLines().get(0);
                overlay.setData(lines);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingResult) {
        }
    };

    /**
     * Handles the result of routeToSite. Both listeners call zoomToSpan, so whichever result comes
     * last sets the view.
     */
    OnGetRoutePlanResultListener routeToSiteListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                if (result == null) {
                    return;
                }
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                // Red sets this route apart from the stop route, which keeps the overlay's default
                // color.
                overlay.setLineColor(Color.RED);
                DrivingRouteLine lines = result.getRouteLines().get(0);
                overlay.setData(lines);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingResult) {

        }
    };


    /**
     * 获取车辆上车点经纬度
     *
     * @return
     */
    private com.baidu.mapapi.model.LatLng getUpCarSiteLocation() {
        // Only the first phone number from the intent picks the passenger. The match uses
        // getPick_mobile, and the pickup stop is found by exact equality between the stop name and
        // getStart_site.
        if (mobiles != null && mobiles.size() > 0 && order.getPassenger() != null) {
            // Uses the stops of the Order from the intent, not the server response, so the pickup
            // point is known before getSites returns.
            for (Passenger passenger : order.getPassenger()) {
                if (mobiles.get(0).equals(passenger.getPick_mobile())) {
                    for (ViaEntity modle : order.getVia()) {
                        if (modle.getVia().equals(passenger.getStart_site())) {
                            // Returns the first stop whose name matches, parsed from its string
                            // coordinates; if no passenger or stop matches, the method ends with
                            // null below.
                            return new com.baidu.mapapi.model.LatLng(Double.parseDouble(modle.getLat()), Double.parseDouble(modle.getLng()));
                        }
                    }
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Unregisters first so no location event reaches the fragment while the map is being
     * destroyed; then both route searches and the map view are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mToSiteSearch != null) {
            mToSiteSearch.destroy();
        }
        mMapView.onDestroy();
    }


}
