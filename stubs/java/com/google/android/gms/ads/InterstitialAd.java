/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A blank interstitial: loaded once loadAd is called, until it is shown. */
public final class InterstitialAd {
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void loadAd(AdRequest adRequest) {
    // Loaded at once; the real ad loads asynchronously.
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
  }
}
