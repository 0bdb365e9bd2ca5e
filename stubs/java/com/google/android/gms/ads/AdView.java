/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A blank banner: loadAd reports the load to the listener set on the view, on the main looper. */
public class AdView extends View {
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdSize(AdSize adSize) {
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

  public void loadAd(AdRequest adRequest) {
    // Always reports a load on the next main-looper turn; the real view requests an ad and may
    // call onAdFailedToLoad.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (adListener != null) adListener.onAdLoaded();
      }
    });
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }
}
