/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

/** a() is called when the form has loaded, b() when it has opened. */
public abstract class ConsentFormListener {
  public void a() {
  }

  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
  }

  public void onConsentFormError(String errorDescription) {
  }

  public void b() {
  }
}
