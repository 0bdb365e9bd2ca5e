/*
 * Drives MainActivity under Robolectric. It covers the video list and its per-row buttons; the
 * watch, download, cancel and delete flows; download state on resume; the rate dialog; the ad
 * placement counter; the banner; and image loading. The tests read MainActivity's static videos,
 * currentVideo and downloadManager directly. Each test therefore begins with
 * resetMainActivity(true) and ends by tearing down Glide. Network state, permissions and the
 * download manager are controlled through Robolectric shadows.
 */
package com.selnenix.bawr_ringr;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenix.bawr_ringr.model.VideoItem;
import com.selnenix.bawr_ringr.util.GlideRequests;
import com.selnenix.bawr_ringr.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.selnenix.bawr_ringr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The store link for this app's own package, used by the rate test.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=com.selnenix.bawr_ringr";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    resetMainActivity(true);
  }

  @After
  public void after() {
    Glide.tearDown();
  }

  private void goOffline() {
    // A null active network is what makes the app see no connection.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
  }

  private static void assertButtons(View row, int download, int cancel, int delete) {
    // Watch must be visible in every state; the other three arguments are View.VISIBLE or
    // View.GONE.
    assertEquals(View.VISIBLE, row.findViewById(R.id.btnWatch).getVisibility());
    assertEquals(download, row.findViewById(R.id.btnDownload).getVisibility());
    assertEquals(cancel, row.findViewById(R.id.btnCancel).getVisibility());
    assertEquals(delete, row.findViewById(R.id.btnDelete).getVisibility());
  }

  /** Taps Download on the first online entry, with permission and a network; returns its id. */
  private long download(MainActivity activity) {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The shadow's first id is 0, which the app reads as "no download running".
    ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
        .enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.mp4")));
    // Row 1 is the first online entry. Its title is First online clip, and its download goes to
    // first_clip.mp4.
    click(activity, 1, R.id.btnDownload);
    // The id is read back from the static list, because the click stores it on the item.
    return MainActivity.videos.get(1).getDownloadId();
  }

  @Test
  public void listShowsEveryEntryAndScrollsToTheSavedPosition() {
    // With saved position 2, the list opens already scrolled, so its first visible row is past 0.
    new Preferences(app).setVideoPosition(2);
    MainActivity activity = startMain();
    RecyclerView list = activity.findViewById(R.id.rvVideo);
    assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    String[] titles = activity.getResources().getStringArray(R.array.video_titles);
    assertEquals(titles.length, list.getAdapter().getItemCount());
    for (int i = 0; i < titles.length; i++) {
      TextView title = row(activity, R.id.rvVideo, i).findViewById(R.id.tvTitle);
      assertEquals(titles[i], title.getText().toString());
    }
    // Entry 0 is downloaded, yet with Delete hidden it cannot be online. Row 1 is online and not
    // downloaded, so it shows Download.
    assertTrue(MainActivity.videos.get(0).isDownloaded());
    assertButtons(row(activity, R.id.rvVideo, 0), View.GONE, View.GONE, View.GONE);
    assertButtons(row(activity, R.id.rvVideo, 1), View.VISIBLE, View.GONE, View.GONE);
  }

  @Test
  public void watchOpensThePlayer() {
    MainActivity activity = startMain();
    // Watching stores the item in currentVideo and its index 2 as the saved position. It then
    // starts VideoActivity and finishes the list.
    click(activity, 2, R.id.btnWatch);
    assertSame(MainActivity.videos.get(2), MainActivity.currentVideo);
    assertEquals(2, new Preferences(app).getVideoPosition());
    assertEquals(VideoActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void watchOfAStreamIsRefusedOffline() {
    MainActivity activity = startMain();
    // The network is dropped after start, so the list itself loads normally.
    goOffline();
    click(activity, 1, R.id.btnWatch);
    assertEquals(activity.getString(R.string.video_player_error_online), latestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void downloadIsRefusedWithoutPermissionOrNetwork() {
    MainActivity activity = startMain();
    // Without storage permission, the first tap asks for it in a snackbar.
    click(activity, 1, R.id.btnDownload);
    TextView snackbar = activity.findViewById(R.id.snackbar_text);
    assertEquals(activity.getString(R.string.permission_storage_ask), snackbar.getText().toString());
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    goOffline();
    // With permission but no network, the second tap shows a toast, and no download manager is
    // ever taken.
    click(activity, 1, R.id.btnDownload);
    assertEquals(activity.getString(R.string.video_player_error_download), latestToast());
    assertNull(MainActivity.downloadManager);
  }

  @Test
  public void downloadGoesToDocumentsAndOffersCancel() {
    MainActivity activity = startMain();
    long id = download(activity);
    // Non-zero because download() queued another request first.
    assertNotEquals(0, id);
    DownloadManager.Request request = shadowOf(MainActivity.downloadManager).getRequest(id);
    // The request targets first_clip.mp4 in the folder documentsFile points at. The toast names
    // the title, and the row swaps Download for Cancel.
    assertEquals(Uri.fromFile(documentsFile("first_clip.mp4")), shadowOf(request).getDestination());
    assertEquals(activity.getString(R.string.loading_file, "First online clip"), latestToast());
    assertButtons(row(activity, R.id.rvVideo, 1), View.GONE, View.VISIBLE, View.GONE);
  }

  @Test
  public void completedDownloadMarksTheItemDownloaded() {
    MainActivity activity = startMain();
    long id = download(activity);
    // The shadow request is marked successful, and DOWNLOAD_COMPLETE is broadcast with its id.
    // idle() lets the app's receiver handle the broadcast on the main looper.
    shadowOf(shadowOf(MainActivity.downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    idle();
    VideoItem item = MainActivity.videos.get(1);
    assertTrue(item.isDownloaded());
    // After completion the item plays from the local file, and the row shows only Delete.
    assertEquals(documentsFile("first_clip.mp4").getPath(), item.getPath());
    assertEquals(activity.getString(R.string.loading_end, "First online clip"), latestToast());
    assertButtons(row(activity, R.id.rvVideo, 1), View.GONE, View.GONE, View.VISIBLE);
  }

  @Test
  public void cancelRemovesTheDownload() {
    MainActivity activity = startMain();
    long id = download(activity);
    click(activity, 1, R.id.btnCancel);
    assertNull(shadowOf(MainActivity.downloadManager).getRequest(id));
    // Download showing again means the cancel cleared downloadId to 0.
    assertButtons(row(activity, R.id.rvVideo, 1), View.VISIBLE, View.GONE, View.GONE);
  }

  @Test
  public void deleteAsksThenRemovesTheFile() throws Exception {
    // The file for row 1 is on disk before start, so the row begins downloaded and Delete can be
    // tapped.
    File file = downloadedFile();
    MainActivity activity = startMain();
    click(activity, 1, R.id.btnDelete);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.confirm_delet_file, "First online clip"),
        ((TextView) dialog.findViewById(R.id.tvConfirm)).getText().toString());
    // Exit closes the dialog and leaves the file in place.
    dialog.findViewById(R.id.btnExit).performClick();
    assertFalse(dialog.isShowing());
    assertTrue(file.exists());
    click(activity, 1, R.id.btnDelete);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    idle();
    assertFalse(file.exists());
    assertEquals(activity.getString(R.string.file_removed_with_success), latestToast());
    // Once the file is removed, path falls back to the url, so watching streams again.
    assertEquals(MainActivity.videos.get(1).getUrl(), MainActivity.videos.get(1).getPath());
    assertButtons(row(activity, R.id.rvVideo, 1), View.VISIBLE, View.GONE, View.GONE);
  }

  @Test
  public void resumeFollowsTheFileOnDisk() throws Exception {
    // Built with a controller rather than startMain, so the test can pause and resume the same
    // activity.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    VideoItem item = MainActivity.videos.get(1);
    assertFalse(item.isDownloaded());
    File file = downloadedFile();
    // Each resume checks the disk again: a new file marks the item downloaded with that path, and
    // a deleted one reverts it to the url.
    controller.pause().resume();
    assertTrue(item.isDownloaded());
    assertEquals(file.getPath(), item.getPath());
    assertTrue(file.delete());
    controller.pause().resume();
    assertFalse(item.isDownloaded());
    assertEquals(item.getUrl(), item.getPath());
  }

  @Test
  public void rateOpensTheStoreWhenSomethingResolvesIt() {
    MainActivity activity = startMain();
    activity.findViewById(R.id.fab).performClick();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The star animation must already be running once the dialog has shown.
    assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.ivStars)).getDrawable()).isRunning());
    dialog.findViewById(R.id.btnConfirm).performClick();
    // Nothing resolves the store link yet, so Confirm shows the error toast, and the dialog still
    // closes.
    assertEquals(activity.getString(R.string.error), latestToast());
    assertFalse(dialog.isShowing());

    addStore(app, STORE);
    activity.findViewById(R.id.fab).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void facebookPlacementRotatesOverStarts() {
    Preferences prefs = new Preferences(app);
    // The stored index names the placement of the next start: placements 1, 2, 3, 4, 5, 1.
    for (int next : new int[] {2, 3, 4, 5, 1, 2}) {
      // create() alone advances the counter, so it changes during onCreate.
      Robolectric.buildActivity(MainActivity.class).create();
      assertEquals(next, prefs.getFacebookAdIndex());
    }
  }

  @Test
  public void bannerShowsOnceLoaded() {
    MainActivity activity = startMain();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.containerAds).getVisibility());
  }

  @Test
  public void imagesLoadThroughTheAppModule() {
    MainActivity activity = startMain();
    // Glide.with returns GlideRequests only through the generated factory.
    assertTrue(Glide.with(activity) instanceof GlideRequests);
    ImageView thumbnail = row(activity, R.id.rvVideo, 1).findViewById(R.id.ivThumbnail);
    // The thumbnail is still showing the placeholder set by VideosAdapter.
    assertEquals(R.drawable.no_image_thumbnail, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
  }
}
