/*
 * Wraps one Baidu LocationClient, made on the first getInstance from the application context so no
 * activity is held. Its listener overwrites the shared App.location with each fix and posts an
 * event with no data, so subscribers read App.location. Nothing arrives until start is called.
 */
package com.mobile.steward.services;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.mobile.steward.App;
import com.mobile.steward.event.LocationUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位服务：每个定位结果存入 App.location 并发出 LocationUpdateEvent
 */
public class LocationService {

    private static LocationService instance;
    private final LocationClient mClient;

    private LocationService(Context context) {
        mClient = new LocationClient(context.getApplicationContext());
        mClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                App.location = location;
                EventBus.getDefault().post(new LocationUpdateEvent());
            }
        });
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public void start() {
        mClient.start();
    }
}
