/*
 * Wires the app's Glide module into Glide. It forwards option and component setup to one
 * MyAppGlideModule created in the constructor. It also supplies the factory that makes every
 * request manager a GlideRequests, which is what lets GlideApp cast its results. No module classes
 * are excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.selnenix.bawr_ringr.util.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Passes both registration calls and isManifestParsingEnabled() to one MyAppGlideModule built in
 * the constructor. It logs discovery only when the "Glide" tag is loggable at DEBUG.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new MyAppGlideModule();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.selnenix.bawr_ringr.util.MyAppGlideModule");
    }
  }

  @Override
  public void registerComponents(Context context, Glide glide,
      Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // The factory holds no state, so a new instance on each call behaves like any other.
    return new GeneratedRequestManagerFactory();
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no other module class is skipped.
    return Collections.emptySet();
  }
}
