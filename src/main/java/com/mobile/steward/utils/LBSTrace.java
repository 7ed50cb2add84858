/*
 * Starts Baidu trace collection for the logged-in member. The constructor creates the client and
 * the listener. uploadGps then builds a Trace named from the member's mobile number, sets a
 * 5-second gather and 10-second pack interval, and starts the trace service. Gathering starts only
 * when the listener gets a start callback with code 0, so service start always comes before
 * gathering.
 */
package com.mobile.steward.utils;

import android.util.Log;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.steward.App;

public class LBSTrace {

    /**
     * 轨迹服务ID
     */
    public  long serviceId = 0L;

    /**
     * Entity标识
     */
    public String entityName;

    /**
     * 采集周期（单位 : 秒）
     */
    int gatherInterval = 5;

    /**
     * LBS Trace服务回调接口
     */
    private OnTraceListener traceListener = null;

    /**
     * 打包周期（单位 : 秒）
     */
    int packInterval = 10;

    public LBSTraceClient mClient = null;

    public Trace mTrace = null;

    public LBSTrace() {
        // 初始化轨迹服务客户端
        mClient = new LBSTraceClient(App.context());
        // The listener must exist before uploadGps passes it to startTrace.
        initListener();
    }

    public void uploadGps() {

        // Without a login, nothing is started and mTrace keeps its previous value.
        if (App.isLogin()) {
            entityName = SharedPreferencesUtil.getLoginMember().getMobile();
            // 初始化轨迹服务
            mTrace = new Trace(serviceId, "steward_" + entityName);
            // 设置定位和打包周期
            mClient.setInterval(gatherInterval, packInterval);
            // 开启轨迹服务
            mClient.startTrace(mTrace, traceListener);
        }
    }

    /**
     * 初始化OnTraceListener
     *
     */
    private void initListener() {

        // The callbacks reach mClient and traceListener through the outer instance, so both must
        // still be set when the callbacks fire.
        traceListener = new OnTraceListener() {

            // 绑定服务回调接口
            @Override
            public void onBindServiceCallback(int i, String s) {

            }

            // 开启轨迹服务回调接口（i : 消息编码，s : 消息内容）
            @Override
            public void onStartTraceCallback(int i, String s) {
                // Code 0 is treated as success, and any other code leaves gathering off.
                if (i == 0) {
                    Log.i("dd", "开启服务回调" + s);
                    // 开启采集
                    mClient.startGather(traceListener);
                }
            }

            // 停止轨迹服务回调接口（i : 消息编码，s : 消息内容）
            @Override
            public void onStopTraceCallback(int i, String s) {
                Log.i("dd", "停止服务回调" + s);
            }

            // 开启采集回调接口（i : 消息编码，s : 消息内容）
            @Override
            public void onStartGatherCallback(int i, String s) {
                Log.i("dd", "开启采集回调" + s);
            }

            // 停止采集回调接口（i : 消息编码，s : 消息内容）
            @Override
            public void onStopGatherCallback(int i, String s) {
                Log.i("dd", "停止采集回" + s);
            }

            // 推送回调接口
            @Override
            public void onPushCallback(byte b, PushMessage pushMessage) {

            }

            @Override
            public void onInitBOSCallback(int i, String s) {
                Log.i("Application", s);
            }
        };
    }

}
