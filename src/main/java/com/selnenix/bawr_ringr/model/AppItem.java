/*
 * A plain mutable holder with one getter and setter per field and no checks, so every field stays
 * null until it is set. AppsAdapter reads only the title and the image.
 */
package com.selnenix.bawr_ringr.model;

/**
 * One promoted app from the feed at AppConfig.APPS_URL.
 */
public class AppItem {
  private String title;
  private String description;
  private String image;
  /** The feed's "package" key. */
  private String packageName;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  /**
   * The panel tests hide entries whose package is installed on the device.
   */
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
