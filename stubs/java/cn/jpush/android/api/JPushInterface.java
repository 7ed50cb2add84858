// Stand-in (stubs/) for JPush's JPushInterface: the push cloud service is not available, so both calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
