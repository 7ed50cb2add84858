// Stand-in (stubs/) for baselibs' AppUtils: true when called on the main thread.
package com.pingan.baselibs.utils;

import android.content.Context;
import android.os.Looper;

public class AppUtils {

    public static boolean isMainThread(Context context) {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
