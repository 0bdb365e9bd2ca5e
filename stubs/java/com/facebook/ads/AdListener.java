/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

/** onAdLoaded is called when an ad has loaded; the others are the SDK's other events. */
public interface AdListener {
  void onError(Ad ad, AdError adError);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  void onLoggingImpression(Ad ad);
}
