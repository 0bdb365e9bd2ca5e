/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
  private AdRequest() {
  }

  public static final class Builder {
    /**
     * Drops the extras, unlike the real builder.
     */
    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
