/*
 * Loads an image URL into an ImageView with Glide. It shows ic_member_head while loading and on
 * failure, and never stores the image in the disk cache.
 */
package com.mobile.steward.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.steward.GlideApp;
import com.mobile.steward.R;

public class ImageLoaderUtil {

    private static void init(final Context context, final String url, ImageView view) {
        GlideApp.with(context).load(url).placeholder(R.drawable.ic_member_head).error(R.drawable.ic_member_head).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        init(context, url, view);
    }

    /**
     * Behaves exactly like loadUrl, using the URL unchanged.
     */
    public static void loadNoBaseUrl(Context context, String url, ImageView view) {
        loadUrl(context, url, view);
    }
}
