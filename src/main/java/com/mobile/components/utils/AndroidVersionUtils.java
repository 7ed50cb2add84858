/*
 * Reads this app's own version name from the package manager.
 */
package com.mobile.components.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidVersionUtils {

    /**
     * 获取应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string instead of an exception, so callers
            // need not catch it.
            return "";
        }
    }
}
