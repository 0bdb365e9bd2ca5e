/*
 * Stand-in for the AdMob SDK (not served here). No ad server is reached: ads load at once, blank.
 */
package com.google.android.gms.ads;

/** b() is called when an ad has loaded; the others are the SDK's other events. */
public abstract class AdListener {
  public void a() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void b() {
  }

  public void c() {
  }

  public void d() {
  }

  public void e() {
  }
}
