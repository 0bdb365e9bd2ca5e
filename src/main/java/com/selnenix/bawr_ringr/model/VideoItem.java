/*
 * A mutable record of one video's source, display text and state, with a plain getter and setter
 * per field and no checks. VideosAdapter reads online, downloaded and downloadId to choose a row's
 * buttons. A change to any of the three shows only after the adapter is notified. The tests show
 * path going back to url once a downloaded file is removed.
 */
package com.selnenix.bawr_ringr.model;

/**
 * One entry of the video list, as MainActivity.loadVideos builds it from the arrays.
 */
public class VideoItem {
  /** The array entry: an http URL or a raw resource name. */
  private String url;
  private String name;
  private String extension;
  private String title;
  private String image;
  /** The description that VideoActivity shows. */
  private String comment;
  /** What the players play: the downloaded file, the raw clip's URI, or the URL. */
  private String path;
  /**
   * Only online items get the Download or Delete button. The tests show watching an online item
   * being refused when there is no network.
   */
  private boolean online;
  /**
   * The tests show this set when the file exists on disk, set again on every resume of
   * MainActivity, and cleared when the file goes.
   */
  private boolean downloaded;
  /** The running download's id; 0 when none runs. */
  private long downloadId;
  /** Playback position in ms. */
  private int position;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExtension() {
    return extension;
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean isOnline() {
    return online;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public boolean isDownloaded() {
    return downloaded;
  }

  public void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  public long getDownloadId() {
    return downloadId;
  }

  /**
   * Setting 0 makes the row show Download again instead of Cancel, as the cancel test expects.
   */
  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
