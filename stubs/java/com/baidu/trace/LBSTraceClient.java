// Stand-in (stubs/) for the Baidu trace (Eagle-eye) client: one in-memory store per process stands for the cloud;
// gathering records the device's positions (Android's LocationManager) as the entity's latest position.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LBSTraceClient {
    /** serviceId → entity name → entity. */
    private static final Map<Long, Map<String, EntityInfo>> CLOUD = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Trace trace;
    private LocationClient gatherClient;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    /** Records an entity's latest position in the store, as a phone gathering for that entity does. */
    public static synchronized void putEntity(long serviceId, String entityName, double latitude, double longitude) {
        Map<String, EntityInfo> entities = CLOUD.get(serviceId);
        if (entities == null) {
            entities = new HashMap<>();
            CLOUD.put(serviceId, entities);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        entities.put(entityName, new EntityInfo(entityName, "", time, new LatestLocation(new LatLng(latitude, longitude))));
    }

    // Positions are recorded as the device reports them, so the intervals change nothing here.
    public void setInterval(int gatherInterval, int packInterval) {
    }

    /**
     * Always answers success (status 0) on the main thread here, without contacting any service,
     * while the SDK's client reports failures through this callback.
     */
    public void startTrace(Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(0, "成功");
            }
        });
    }

    /**
     * Gathered positions go straight into this process's in-memory store rather than being
     * uploaded to the trace service.
     */
    public void startGather(final OnTraceListener listener) {
        if (gatherClient == null) {
            gatherClient = new LocationClient(context);
            gatherClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    putEntity(trace.getServiceId(), trace.getEntityName(), location.getLatitude(), location.getLongitude());
                }
            });
            gatherClient.start();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(0, "成功");
            }
        });
    }

    /**
     * Looks only in this process's in-memory store, so only entities recorded by this process
     * through putEntity or gathering are found.
     */
    public void queryEntityList(EntityListRequest request, final OnEntityListener listener) {
        List<EntityInfo> found = new ArrayList<>();
        synchronized (LBSTraceClient.class) {
            Map<String, EntityInfo> entities = CLOUD.get(request.getServiceId());
            if (entities != null) {
                for (String name : request.getFilterCondition().getEntityNames()) {
                    if (entities.containsKey(name)) {
                        found.add(entities.get(name));
                    }
                }
            }
        }
        int from = Math.min(found.size(), (request.getPageIndex() - 1) * request.getPageSize());
        int to = Math.min(found.size(), from + request.getPageSize());
        final EntityListResponse response = new EntityListResponse(0, new ArrayList<>(found.subList(from, to)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEntityListCallback(response);
            }
        });
    }
}
