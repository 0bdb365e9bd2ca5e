/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

public final class AdSize {
  /** The banner size used on the start screen. */
  public static final AdSize c = new AdSize();

  private AdSize() {
  }
}
