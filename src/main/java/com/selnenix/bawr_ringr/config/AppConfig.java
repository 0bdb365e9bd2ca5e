/*
 * Holds only static constants; the private constructor means no instance is ever made.
 */
package com.selnenix.bawr_ringr.config;

/**
 * The app's settings.
 */
public final class AppConfig {
  /** Downloads are saved to this subfolder of the public Documents folder. */
  public static final String FOLDER_NAME = "ClipPlayer";
  /** The promoted-apps feed: a JSON array of objects with title, description, image and package. */
  public static final String APPS_URL = "http://127.0.0.1:8089/apps.json";
  /** Ad test device ids, registered before ads load. */
  public static final String[] TEST_DEVICES = {};

  private AppConfig() {
  }
}
