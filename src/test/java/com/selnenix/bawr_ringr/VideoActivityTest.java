/*
 * Robolectric tests of VideoActivity, which takes the video to play from the static
 * MainActivity.currentVideo. Each test starts MainActivity to fill MainActivity.videos and picks
 * an entry as the Watch button would. It then builds VideoActivity and checks the title and text,
 * text size, player URI and seek position. Other tests cover the trip to VideoFullscreenActivity
 * and back, and how back or a player error clears currentVideo and reopens the list. setUp resets
 * MainActivity's statics with appsLoaded true, so the feed is not fetched. after() tears Glide
 * down so its state does not reach the next test.
 */
package com.selnenix.bawr_ringr;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.selnenix.bawr_ringr.model.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static com.selnenix.bawr_ringr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

  @Before
  public void setUp() throws Exception {
    resetMainActivity(true);
  }

  @After
  public void after() {
    Glide.tearDown();
  }

  /** Sets currentVideo to the list's entry at position, as Watch does. */
  private static VideoItem watch(int position) {
    startMain();
    // Set after startMain has filled videos. Entry 0 is the bundled raw clip and entry 1 the first
    // online one, as playsTheItemsPath shows.
    MainActivity.currentVideo = MainActivity.videos.get(position);
    return MainActivity.currentVideo;
  }

  private static VideoActivity startPlayer() {
    VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
    idle();
    return activity;
  }

  private static ShadowVideoView player(Activity activity) {
    return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
  }

  private static String nextScreen(Activity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  private static float textSp(TextView view) {
    // getTextSize is in pixels, so dividing by scaledDensity gives sp; at scaledDensity 2, 18sp is
    // 36px, and 36 / 2 gives back 18.
    return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
  }

  @Test
  public void showsTitleAndDescriptionOrHidesAMissingOne() {
    VideoItem video = watch(0);
    VideoActivity activity = startPlayer();
    assertEquals(video.getTitle(), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    TextView content = activity.findViewById(R.id.tvContent);
    assertEquals(video.getComment(), content.getText().toString());
    // The second player reads the same shared item, now without a comment, and must hide the text
    // view.
    video.setComment(null);
    content = startPlayer().findViewById(R.id.tvContent);
    assertEquals(View.GONE, content.getVisibility());
  }

  @Test
  public void textSizeTogglesAndIsKept() {
    watch(0);
    VideoActivity activity = startPlayer();
    TextView content = activity.findViewById(R.id.tvContent);
    assertEquals(18f, textSp(content), 0.01f);
    activity.findViewById(R.id.ibFormat).performClick();
    assertEquals(22f, textSp(content), 0.01f);
    // A newly started player also opens at 22sp, so the choice outlives the activity; the next
    // click on the first activity goes back to 18.
    assertEquals(22f, textSp((TextView) startPlayer().findViewById(R.id.tvContent)), 0.01f);
    activity.findViewById(R.id.ibFormat).performClick();
    assertEquals(18f, textSp(content), 0.01f);
  }

  @Test
  public void playsTheItemsPath() throws Exception {
    watch(0);
    assertEquals("android.resource://com.selnenix.bawr_ringr/raw/sample_clip",
        player(startPlayer()).getVideoURIString());
    // With the downloaded copy in place, entry 1 must play the local file's path.
    String file = downloadedFile().getPath();
    watch(1);
    assertEquals(file, player(startPlayer()).getVideoURIString());
  }

  @Test
  public void preparedPlayerSeeksToTheSavedPosition() {
    watch(0).setPosition(1500);
    VideoActivity activity = startPlayer();
    // The shadow keeps the listener the activity set; calling it acts as the media becoming ready,
    // after which the player must have seeked to 1500 ms and started.
    player(activity).getOnPreparedListener().onPrepared(new MediaPlayer());
    assertEquals(1500, ((VideoView) activity.findViewById(R.id.vvPlayer)).getCurrentPosition());
    assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
  }

  @Test
  public void fullscreenKeepsThePositionBothWays() {
    VideoItem video = watch(0);
    VideoActivity activity = startPlayer();
    ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(2000);
    // Robolectric's VideoView keeps the 2000 ms seek; the fullscreen button must copy it into the
    // item, start VideoFullscreenActivity and finish.
    activity.findViewById(R.id.ibFullscreen).performClick();
    assertEquals(2000, video.getPosition());
    assertEquals(VideoFullscreenActivity.class.getName(), nextScreen(activity));
    assertTrue(activity.isFinishing());

    // Built after the first activity finished, it reads the same currentVideo, so it must open the
    // same path at 2000 ms.
    VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
    VideoView fullscreenPlayer = fullscreen.findViewById(R.id.vvPlayer);
    assertEquals(video.getPath(), shadowOf(fullscreenPlayer).getVideoURIString());
    assertEquals(2000, fullscreenPlayer.getCurrentPosition());
    fullscreenPlayer.seekTo(3000);
    // Back from fullscreen saves 3000 into the item and reopens VideoActivity with currentVideo
    // kept, unlike back from VideoActivity, which clears it.
    fullscreen.onBackPressed();
    assertEquals(VideoActivity.class.getName(), nextScreen(fullscreen));
    assertSame(video, MainActivity.currentVideo);
    assertEquals(3000, video.getPosition());
  }

  @Test
  public void backReturnsToTheListAndClearsTheVideo() {
    watch(0);
    VideoActivity activity = startPlayer();
    activity.onBackPressed();
    assertNull(MainActivity.currentVideo);
    assertEquals(MainActivity.class.getName(), nextScreen(activity));
  }

  @Test
  public void playerErrorReturnsToTheList() {
    watch(1);
    VideoActivity activity = startPlayer();
    // Returning true marks the error handled; what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. Entry 1
    // is online, so the online error message is expected.
    assertTrue(player(activity).getOnErrorListener().onError(new MediaPlayer(), 1, 0));
    assertEquals(activity.getString(R.string.video_player_error_online), latestToast());
    assertNull(MainActivity.currentVideo);
    assertEquals(MainActivity.class.getName(), nextScreen(activity));
  }

  @Test
  public void withoutAVideoReturnsToTheList() {
    // No watch() call, so currentVideo is still null from setUp and the player must send the user
    // back to the list at once.
    VideoActivity activity = startPlayer();
    assertEquals(MainActivity.class.getName(), nextScreen(activity));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void bannerShowsOnceLoaded() {
    watch(0);
    // The stub banner reports its load from a posted runnable, which startPlayer's idle() runs, so
    // the container is shown by the time it is checked.
    assertEquals(View.VISIBLE, startPlayer().findViewById(R.id.containerAds).getVisibility());
  }
}
