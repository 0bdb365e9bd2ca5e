/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/** load() loads the form and reports to the listener; show() opens nothing here. */
public final class ConsentForm {
  private final ConsentFormListener listener;

  private ConsentForm(ConsentFormListener listener) {
    this.listener = listener;
  }

  public void load() {
    // Reports a load at once, in the caller's call; the real form loads its page first.
    if (listener != null) listener.onConsentFormLoaded();
  }

  /**
   * Opens no dialog, so onConsentFormClosed never comes.
   */
  public void show() {
  }

  public static final class Builder {
    private ConsentFormListener listener;

    public Builder(Context context, URL privacyUrl) {
    }

    public Builder withListener(ConsentFormListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder withPersonalizedAdsOption() {
      return this;
    }

    public Builder withNonPersonalizedAdsOption() {
      return this;
    }

    public ConsentForm build() {
      return new ConsentForm(listener);
    }
  }
}
