/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

/** Told when the form has loaded, opened, closed or failed. */
public abstract class ConsentFormListener {
  public void onConsentFormLoaded() {
  }

  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
  }

  public void onConsentFormError(String errorDescription) {
  }

  public void onConsentFormOpened() {
  }
}
