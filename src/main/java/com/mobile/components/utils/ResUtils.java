/*
 * Looks up a string resource through the application context held by App.
 */
package com.mobile.components.utils;

import com.mobile.steward.App;

public class ResUtils
{

    /**
     * 获取文本资源
     */
    public static String getString(int resId)
    {
        return App.context().getString(resId);
    }
}
