/*
 * Stand-in for Facebook's Audience Network SDK (not served here). No ad server is reached: ads
 * load at once, blank.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A blank banner: loadAd reports the load to the listener on the main looper. */
public class AdView extends View implements Ad {
  private AdListener adListener;

  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
  }

  /** A banner's height: 50dp, across the width it is given. */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        Math.round(50 * getResources().getDisplayMetrics().density));
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd() {
    // Always reports a load on the next main-looper turn; the real SDK requests an ad and may call
    // onError.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (adListener != null) adListener.onAdLoaded(AdView.this);
      }
    });
  }

  public void destroy() {
  }
}
