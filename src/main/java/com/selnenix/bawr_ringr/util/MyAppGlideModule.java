package com.selnenix.bawr_ringr.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, with Glide's default options and components. The generated module hands
 * its calls to it.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
