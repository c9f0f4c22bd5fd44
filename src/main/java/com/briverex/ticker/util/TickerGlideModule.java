package com.briverex.ticker.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. glideName makes GlideHelper the generated entry point; Glide finds the
 * module through com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
@GlideModule(glideName = "GlideHelper")
public final class TickerGlideModule extends AppGlideModule {
}
