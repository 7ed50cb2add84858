/*
 * Application subclass that installs MultiDex before creation and then runs one-time setup in
 * onCreate. That setup covers base libraries, JPush, Bugly crash reporting, XLog, the Baidu map
 * SDK with the location service, and the default EventBus with its generated index. App-wide state
 * lives in static fields: the instance, a context, an auth code, the last location and the
 * logged-in member that isLogin loads lazily.
 */
package com.mobile.steward;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.elvishew.xlog.XLog;
import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.steward.models.Member;
import com.mobile.steward.services.LocationService;
import com.pingan.baselibs.BaseLibs;
import com.pingan.baselibs.utils.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * app 设置容器
 */
public class App extends Application {
    public static int MAIN_SHOW_INDEX = -100;
    public static Member member;
    public static Context mContext;
    private static App instance;
    public static String auth_code = null;
    public static BDLocation location;

    public static App getInstance() {
        return instance;
    }

    /**
     * describe: dex限制的超过
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When this check fails, the method returns before setting instance or mContext and before
        // any SDK setup. In that case getInstance() and context() return null.
        if (!AppUtils.isMainThread(this)) { // 设置全局静态变量
            return;
        }
        instance = this;
        mContext = this;

        BaseLibs.init(this);
        initPush();

        //初始化腾讯 bugly
        CrashReport.initCrashReport(this, Constants.BUGLY_APP_ID, false);
        XLog.init();
        initMap();
        // installDefaultEventBus makes EventBus.getDefault() use MyEventBusIndex. It throws if a
        // default bus already exists, so no EventBus.getDefault() call may come before this line.
        EventBus.builder()
                .addIndex(new MyEventBusIndex())
                .installDefaultEventBus();
    }

    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initMap() {
        SDKInitializer.initialize(this);
        LocationService.getInstance(this).start();
    }

    /**
     * Returns true at once when a member is cached. Otherwise it loads one from
     * SharedPreferencesUtil and caches it, so a missing login is looked up again on every call.
     */
    public static boolean isLogin() {
        if (member != null) {
            return true;
        }
        member = SharedPreferencesUtil.getLoginMember();
        return member != null;
    }

    public static Context context() {
        return mContext;
    }
}
