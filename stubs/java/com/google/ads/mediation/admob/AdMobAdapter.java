/*
 * Stand-in for the AdMob mediation adapter (not served here): only the key of a request's extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
  private AdMobAdapter() {
  }
}
