package com.mobile.steward;

import com.bumptech.glide.request.RequestOptions;

/**
 * Hand-written stand-in for the generated RequestOptions subclass that GlideRequests wraps plain
 * options in. No extensions are registered, so it adds nothing.
 */
public final class GlideOptions extends RequestOptions {
}
