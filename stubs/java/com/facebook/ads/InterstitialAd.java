/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

import android.content.Context;

/** The interstitial: a blank ad, loaded from loadAd until it is shown or destroyed. */
public final class InterstitialAd {
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {
  }

  public void loadAd() {
    // Loaded at once; the real SDK loads asynchronously over the network.
    loaded = true;
  }

  public void destroy() {
    loaded = false;
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
  }
}
