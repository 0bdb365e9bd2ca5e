/*
 * Stand-in for Google's consent SDK (not served here). No server can tell where the user is.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/** a() loads the form and reports to the listener; b() shows it, which opens nothing here. */
public final class ConsentForm {
  private final ConsentFormListener listener;

  private ConsentForm(ConsentFormListener listener) {
    this.listener = listener;
  }

  public void a() {
    if (listener != null) listener.a();
  }

  public void b() {
  }

  public static final class Builder {
    private ConsentFormListener listener;

    public Builder(Context context, URL privacyUrl) {
    }

    public Builder withListener(ConsentFormListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder a() {
      return this;
    }

    public Builder b() {
      return this;
    }

    public ConsentForm c() {
      return new ConsentForm(listener);
    }
  }
}
