/*
 * Gives typed access to the app's request managers. The casts succeed only because the generated
 * factory builds every request manager as a GlideRequests.
 */
package com.selnenix.bawr_ringr.util;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point for image loads: the request manager of an activity or a context, as GlideRequests.
 */
public final class GlideApp {
  private GlideApp() {
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
