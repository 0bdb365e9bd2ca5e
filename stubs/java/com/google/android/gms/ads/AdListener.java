/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

/** onAdLoaded is called when an ad has loaded; the others are the SDK's other events. */
public abstract class AdListener {
  public void onAdClosed() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLoaded() {
  }

  public void onAdLeftApplication() {
  }

  public void onAdOpened() {
  }

  public void onAdClicked() {
  }
}
