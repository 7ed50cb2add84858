/*
 * Started service with no binding; START_STICKY asks the system to recreate it after killing it,
 * calling onStartCommand with a null intent.
 */
package com.mobile.steward.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主页面启动的后台服务，使应用在后台保持运行
 */
public class RunningService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
