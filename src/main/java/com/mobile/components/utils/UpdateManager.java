/*
 * Fetches an install package and then opens the system installer for it. update starts a new
 * thread that runs download; download can show a progress notification, streams the response into
 * a fixed file in FileUtils.getDownloadDir(), cancels the notification, and on success posts
 * install to the main thread through a Handler on the main looper. install hands the file to the
 * installer as a FileProvider content URI. The instance is a lazily made, process-wide singleton.
 */
package com.mobile.components.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.mobile.steward.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开系统安装界面
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Used both to create the channel and to build the notification; on Android O and later the
     * two must match or the notification is not shown.
     */
    private static final String CHANNEL_ID = "download";
    /**
     * One id for every notify and for the final cancel, so progress updates replace one
     * notification instead of stacking.
     */
    private static final int NOTIFY_ID = 1001;
    /**
     * Fixed name: each download overwrites the previous package in the download directory.
     */
    private static final String APK_NAME = "steward.apk";

    private static UpdateManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Downloads url on a background thread into FileUtils.getDownloadDir(); showNotification
     * shows the download progress in a notification.
     */
    public void update(final String url, int currentVersion, final boolean showNotification) {
        // Taken on the calling thread and captured for the worker thread and the later install.
        final Context context = App.context();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(context, url, showNotification);
            }
        }).start();
    }

    private void download(final Context context, String url, boolean showNotification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stays null when no notification is wanted; each later notification step checks for null.
        NotificationCompat.Builder builder = null;
        if (showNotification) {
            // Channels exist only from Android O; creating one again with the same id on later
            // downloads does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                        NotificationManager.IMPORTANCE_LOW));
            }
            // setOngoing keeps the user from swiping it away while the download runs; progress
            // starts at 0 of 100.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOngoing(true)
                    .setProgress(100, 0, false);
            manager.notify(NOTIFY_ID, builder.build());
        }
        final File file = new File(FileUtils.getDownloadDir(), APK_NAME);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; then no percentage is computed and the
            // notification stays at 0.
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (builder != null && length > 0) {
                        // done is a long so done * 100 cannot overflow an int on large files; for
                        // example 4,096,000 of 8,192,000 bytes gives 50.
                        int percent = (int) (done * 100 / length);
                        // Notifies only when the whole percent changes, rather than once per
                        // buffer read.
                        if (percent != shown) {
                            shown = percent;
                            builder.setProgress(100, percent, false).setContentText(percent + "%");
                            manager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                }
            } finally {
                // Closes both streams even when a read or write throws, before the outer catch
                // logs it.
                in.close();
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            // On failure install is never posted; the finally below still disconnects and cancels
            // the notification.
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Cancelled on success too, so the progress notification is gone before the installer
            // opens.
            if (builder != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
        // Runs only after the file is fully written and closed; posting to the main looper starts
        // the installer from the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                install(context, file);
            }
        });
    }

    private void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the file's
        // directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets an activity start from a non-activity context; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
