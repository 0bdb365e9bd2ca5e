/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

public final class AdSize {
  /** The banner size that fits the screen's width. */
  public static final AdSize SMART_BANNER = new AdSize();

  private AdSize() {
  }
}
