/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

import android.content.Context;

/** Treats the user as in the EEA or unknown, with no consent given yet. */
public final class ConsentInformation {
  private static ConsentInformation instance;

  private ConsentInformation() {
  }

  public static synchronized ConsentInformation getInstance(Context context) {
    if (instance == null) instance = new ConsentInformation();
    return instance;
  }

  /** Whether the user is in the EEA or where the user is is unknown. */
  public boolean isRequestLocationInEeaOrUnknown() {
    // Always true here; the real SDK decides after a server lookup.
    return true;
  }

  public ConsentStatus getConsentStatus() {
    // Always UNKNOWN.
    return ConsentStatus.UNKNOWN;
  }
}
