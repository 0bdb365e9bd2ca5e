/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

/** a(Ad) is called when an ad has loaded; b and c are the SDK's other events. */
public interface AdListener {
  void onError(Ad ad, AdError adError);

  void a(Ad ad);

  void b(Ad ad);

  void c(Ad ad);
}
