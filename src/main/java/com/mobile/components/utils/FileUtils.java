/*
 * Returns the absolute path of the primary external storage root for use as the download
 * directory.
 */
package com.mobile.components.utils;

import android.os.Environment;

public class FileUtils {

    /**
     * 获取到下载的目录
     */
    public static String getDownloadDir() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return path;

    }


}
