/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

public enum ConsentStatus {
  /**
   * The real enum also has PERSONALIZED.
   */
  UNKNOWN, NON_PERSONALIZED
}
