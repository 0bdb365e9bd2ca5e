/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

public final class AdSize {
  /** A banner 50dp high, across the screen's width. */
  public static final AdSize BANNER_HEIGHT_50 = new AdSize();

  private AdSize() {
  }
}
