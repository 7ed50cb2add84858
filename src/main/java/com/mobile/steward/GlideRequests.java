/*
 * RequestManager subclass whose overrides narrow each return type to GlideRequest or
 * GlideRequests, so call chains keep the app's typed request and options API. The casts hold
 * because RequestManager builds all its requests through as(), which this class overrides to
 * create GlideRequest. The setRequestOptions override makes sure stored options are always a
 * GlideOptions instance.
 */
package com.mobile.steward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public
class GlideRequests extends RequestManager {

    /**
     * Only forwards its arguments to RequestManager, which keeps glide and context in fields that
     * as() reads.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each typed builder starts here: RequestManager's asBitmap, asGif, asDrawable and asFile
        // call as() with their resource class. Returning GlideRequest here makes every cast in
        // this class succeed.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // applyDefaultRequestOptions merges the given options into the current defaults. The base
        // call returns this manager, so the cast back to GlideRequests cannot fail.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
        // Unlike the apply variant, this replaces the default options outright. The result is
        // again this same manager.
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // RequestManager builds this through as(Bitmap.class), so the object is already a
        // GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // The GIF request also comes from as() with the GifDrawable class plus GIF decode options,
        // so it is a GlideRequest too.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload in RequestManager is asDrawable().load(model), which is why all of
        // them can be cast to GlideRequest<Drawable>.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // Takes a resource id, which the annotations mark as drawable or raw. The id then loads
        // like any other model.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @inheritDoc
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // The URL overload is deprecated in RequestManager, and the override keeps that marking so
        // callers still see the warning.
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Builds a File request with download-only options, so the result is the cached source
        // file rather than a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Same as downloadOnly() followed by load(model).
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        // Unlike downloadOnly(), this is a general File request built through as(File.class), not
        // limited to the download-only options.
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings("PMD.UselessOverridingMethod")
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Wrap plain RequestOptions in GlideOptions so the generated options type is always used.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
