// Stand-in (stubs/) for Bugly's CrashReport: the real client uploads to Tencent's servers, so init does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
