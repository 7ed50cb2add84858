package com.mobile.steward;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Do not modify this file
 * Glide图片处理
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
