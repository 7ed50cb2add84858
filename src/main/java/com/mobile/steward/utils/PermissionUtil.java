/*
 * Helpers for runtime permissions and notification settings. One checks the write-storage
 * permission and, when it is missing, starts the system request. Another reads whether
 * notifications are enabled, and a third opens this app's notification settings screen.
 */
package com.mobile.steward.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it and can tell the storage request's answer apart from others.
     */
    public static final int REQ_WRITE_STORAGE = 1010;

    /**
     * 有写存储权限时返回 true，否则申请权限并返回 false
     */
    public static boolean requestWritePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_WRITE_STORAGE);
        // False means only that the request was started; the user's answer arrives later,
        // asynchronously.
        return false;
    }

    /**
     * 通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页面
     */
    public static void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
