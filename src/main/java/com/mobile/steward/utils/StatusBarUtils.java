/*
 * Makes an activity's status bar translucent by adding FLAG_TRANSLUCENT_STATUS to its window, so
 * content draws beneath it.
 */
package com.mobile.steward.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 沉浸式状态栏：API 19 起使状态栏透明，页面延伸到状态栏下
     */
    public static void setImmersiveMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
