/*
 * Helpers the Robolectric screen tests share: they put MainActivity's static state back, start the
 * activity, reach list rows and their buttons, plant a downloaded file and register a store app
 * for a URL. Each start, scroll and click is followed by idle(), so work posted to the main looper
 * has run before a test checks the screen. This includes the stub ads' load callbacks.
 */
package com.selnenix.bawr_ringr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnenix.bawr_ringr.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests. */
final class TestSupport {
  private TestSupport() {
  }

  /** MainActivity's statics outlive a test: back to a fresh process; appsLoaded false fetches the feed. */
  static void resetMainActivity(boolean appsLoaded) throws Exception {
    MainActivity.videos = new ArrayList<>();
    MainActivity.apps.clear();
    MainActivity.currentVideo = null;
    MainActivity.downloadManager = null;
    setStatic("appsLoaded", appsLoaded);
    setStatic("adsToggle", true);
    // Deletes what downloadedFile made, so no earlier test leaves the first online entry
    // downloaded.
    documentsFile("first_clip.mp4").delete();
  }

  /**
   * Sets a static boolean of MainActivity by reflection; if the field is renamed, getDeclaredField
   * throws NoSuchFieldException and every test fails in setUp.
   */
  private static void setStatic(String name, boolean value) throws Exception {
    Field field = MainActivity.class.getDeclaredField(name);
    field.setAccessible(true);
    field.setBoolean(null, value);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static MainActivity startMain() {
    // setup() drives the activity through create, start, postCreate and resume, and makes it
    // visible.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return activity;
  }

  /** The row at position, scrolled into view and laid out. */
  static View row(MainActivity activity, int listId, int position) {
    RecyclerView list = activity.findViewById(listId);
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list is
    // scrolled and the looper idled before the lookup.
    list.scrollToPosition(position);
    idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static void click(MainActivity activity, int position, int buttonId) {
    row(activity, R.id.rvVideo, position).findViewById(buttonId).performClick();
    idle();
  }

  /** Where a download of name goes, and where the list looks for it. */
  static File documentsFile(String name) {
    // Builds a path under Robolectric's public Documents directory: first_clip.mp4 becomes
    // Documents/FOLDER_NAME/first_clip.mp4.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
        AppConfig.FOLDER_NAME + File.separator + name);
  }

  /** A downloaded copy of the first online entry. */
  static File downloadedFile() throws Exception {
    File file = documentsFile("first_clip.mp4");
    // The folder does not exist in a fresh test, so it is made first; createNewFile then leaves an
    // empty file, or does nothing if the file is already there.
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file;
  }

  /** Lets a store app resolve the page at url. */
  static void addStore(Context context, String url) {
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "store.app";
    store.activityInfo.name = "store.app.Details";
    // The shadow package manager resolves only an intent equal to this one, with the same action
    // and URI, so the URL must match the one the app opens.
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
  }

  static String latestToast() {
    return ShadowToast.getTextOfLatestToast();
  }
}
