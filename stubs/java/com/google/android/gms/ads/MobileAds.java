/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {
  }

  /** Initialises the SDK for an app id: nothing to set up here. */
  public static void initialize(Context context, String applicationId) {
  }
}
