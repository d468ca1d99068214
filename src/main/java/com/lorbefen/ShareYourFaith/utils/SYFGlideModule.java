package com.lorbefen.ShareYourFaith.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide generates GlideApp in this package from this module.
 */
@GlideModule
public final class SYFGlideModule extends AppGlideModule {
}
