/*
 * Wraps one SharedPreferences file with typed getters and setters, each tied to a fixed key
 * string. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background, so a get right after a set already sees the new value. Preferences objects built
 * from the same package share one file, so any of them sees the others' writes.
 */
package com.selnenix.bawr_ringr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in a SharedPreferences file named after the package. The counters start at 0 and
 * largeText at false.
 */
public class Preferences {
  private final SharedPreferences preferences;

  public Preferences(Context context) {
    preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  /**
   * Each call opens its own editor, so setting several values means several separate writes.
   */
  private void putInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public int getLaunchCount() {
    return preferences.getInt("launchCount", 0);
  }

  public void setLaunchCount(int launchCount) {
    putInt("launchCount", launchCount);
  }

  public int getInterstitialIndex() {
    return preferences.getInt("interstitialIndex", 0);
  }

  public void setInterstitialIndex(int interstitialIndex) {
    putInt("interstitialIndex", interstitialIndex);
  }

  public int getVideoPosition() {
    return preferences.getInt("videoPosition", 0);
  }

  public void setVideoPosition(int videoPosition) {
    putInt("videoPosition", videoPosition);
  }

  public int getWatchCount() {
    return preferences.getInt("watchCount", 0);
  }

  public void setWatchCount(int watchCount) {
    putInt("watchCount", watchCount);
  }

  /**
   * MainActivityTest expects this to go 2, 3, 4, 5, 1 over successive starts.
   */
  public int getFacebookAdIndex() {
    return preferences.getInt("facebookAdIndex", 0);
  }

  public void setFacebookAdIndex(int facebookAdIndex) {
    putInt("facebookAdIndex", facebookAdIndex);
  }

  public boolean isLargeText() {
    return preferences.getBoolean("largeText", false);
  }

  public void setLargeText(boolean largeText) {
    preferences.edit().putBoolean("largeText", largeText).apply();
  }
}
