package com.mobile.steward;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's entry point that hands out GlideRequests, written by hand in place of the one Glide's
 * annotation processor generates. Glide builds its request managers through
 * GeneratedRequestManagerFactory, so the cast holds.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
