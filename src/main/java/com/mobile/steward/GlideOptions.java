package com.mobile.steward;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions subclass that GlideRequests wraps plain options in, written by hand in
 * place of the one Glide's annotation processor generates. No extensions are registered, so it adds
 * nothing.
 */
public final class GlideOptions extends RequestOptions {
}
