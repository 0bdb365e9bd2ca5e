/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

import android.content.Context;

/** The interstitial: a() loads it, c() tells whether it is loaded, d() shows it, b() destroys it. */
public final class j {
  private boolean loaded;

  public j(Context context, String placementId) {
  }

  public void a() {
    loaded = true;
  }

  public void b() {
    loaded = false;
  }

  public boolean c() {
    return loaded;
  }

  public void d() {
    loaded = false;
  }
}
