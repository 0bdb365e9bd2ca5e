/*
 * Checks MainActivity's promoted-apps panel against a real local HTTP server bound to the host,
 * port and path of AppConfig.APPS_URL. Each test starts MainActivity and waits for the Volley
 * request to finish while running the main looper. It then inspects the panel, its list and the
 * dialog that a row tap opens. after() stops the server and the queue and tears down Glide, so
 * nothing carries over into the next test.
 */
package com.selnenix.bawr_ringr;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenix.bawr_ringr.application.StarterApplication;
import com.selnenix.bawr_ringr.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import static com.selnenix.bawr_ringr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsPanelTest {
  /**
   * Empty has an empty description, and the first test installs Owned's package. Only Notes and
   * Maps should therefore reach the list, with Maps at row 1.
   */
  private static final String FEED = "["
      + "{\"title\":\"Notes\",\"description\":\"Take notes.\",\"image\":\"http://127.0.0.1:1/n.png\",\"package\":\"app.notes\"},"
      + "{\"title\":\"Maps\",\"description\":\"Find places.\",\"image\":\"http://127.0.0.1:1/m.png\",\"package\":\"app.maps\"},"
      + "{\"title\":\"Empty\",\"description\":\"\",\"image\":\"http://127.0.0.1:1/e.png\",\"package\":\"app.empty\"},"
      + "{\"title\":\"Owned\",\"description\":\"Installed.\",\"image\":\"http://127.0.0.1:1/o.png\",\"package\":\"app.owned\"}]";
  private HttpServer server;

  @After
  public void after() {
    if (server != null) server.stop(0);
    // Stops the queue's worker threads so they do not outlive the test.
    StarterApplication.getInstance().getRequestQueue().stop();
    Glide.tearDown();
  }

  /** Starts MainActivity while APPS_URL answers status and body (status 0: nothing listens). */
  private MainActivity startWithFeed(int status, String body) throws Exception {
    resetMainActivity(false);
    if (status != 0) {
      URI url = URI.create(AppConfig.APPS_URL);
      // Bound to the URL's own host and port, so the app reaches this server without any change to
      // its config.
      server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
      server.createContext(url.getPath(), exchange -> {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The content length is the byte count of the UTF-8 body, not its character count.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(bytes);
        }
      });
      server.start();
    }
    // A one-element array lets the lambda set a flag, since a captured local must be effectively
    // final.
    final boolean[] finished = {false};
    // Registered before the activity starts, so the feed request's finish cannot be missed.
    StarterApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
    MainActivity activity = startMain();
    // Polls up to 200 times at 50 ms, about 10 seconds. Volley delivers responses on the main
    // thread, so the finish listener fires only when idle() runs the looper.
    for (int i = 0; i < 200 && !finished[0]; i++) {
      Thread.sleep(50);
      idle();
    }
    // Fails here if the request never finished, rather than checking the panel too early.
    assertTrue(finished[0]);
    // Stopped here so that a later startWithFeed in the same test can bind the same port again.
    if (server != null) server.stop(0);
    server = null;
    return activity;
  }

  private static int panel(MainActivity activity) {
    return activity.findViewById(R.id.containerApps).getVisibility();
  }

  @Test
  public void panelShowsCompleteEntriesOfAppsNotInstalled() throws Exception {
    // An installed package must drop that entry from the panel.
    PackageInfo owned = new PackageInfo();
    owned.packageName = "app.owned";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(owned);
    MainActivity activity = startWithFeed(200, FEED);
    assertEquals(View.VISIBLE, panel(activity));
    assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvApps)).getAdapter().getItemCount());
    assertEquals("Maps", ((TextView) row(activity, R.id.rvApps, 1).findViewById(R.id.tvTitle)).getText().toString());
  }

  @Test
  public void panelStaysHiddenWhenTheFeedFails() throws Exception {
    // Three failures: nothing listening, HTTP 500 with a valid body, and a 200 whose only entry
    // lacks description, image and package.
    assertEquals(View.GONE, panel(startWithFeed(0, "")));
    assertEquals(View.GONE, panel(startWithFeed(500, FEED)));
    assertEquals(View.GONE, panel(startWithFeed(200, "[{\"title\":\"Notes\"}]")));
  }

  @Test
  public void tapOnAnAppOffersItsStorePage() throws Exception {
    MainActivity activity = startWithFeed(200, FEED);
    row(activity, R.id.rvApps, 0).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog text is the app's description, a blank line, then the install message.
    assertEquals("Take notes.\n\n" + activity.getString(R.string.install_app_message),
        ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
    // Exit closes the dialog and starts nothing.
    dialog.findViewById(R.id.btnExit).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());

    row(activity, R.id.rvApps, 0).performClick();
    // With nothing yet resolving the store link, Confirm shows the error toast instead of starting
    // an activity.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    assertEquals(activity.getString(R.string.error), latestToast());

    String store = "https://play.google.com/store/apps/details?id=app.notes";
    // Once addStore has registered the link, Confirm starts an activity whose data is the store
    // URL for the tapped app's package.
    addStore(activity, store);
    row(activity, R.id.rvApps, 0).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
  }
}
