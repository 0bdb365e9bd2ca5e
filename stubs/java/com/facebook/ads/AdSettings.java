/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
  private AdSettings() {
  }

  /**
   * Ignores the ids; the real SDK registers them as test devices.
   */
  public static void addTestDevices(Collection<String> deviceIds) {
  }
}
