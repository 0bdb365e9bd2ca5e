package com.selnenix.bawr_ringr;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.selnenix.bawr_ringr.TestSupport.latestToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void startShowsTheCopyrightAndStaysForThisPackage() {
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    String copyright = ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString();
    // The line must contain the app name, the version label and 1.0, separated by single spaces.
    // It must end with fake_version inside parentheses padded by spaces.
    assertTrue(copyright.contains(activity.getString(R.string.app_name) + " "
        + activity.getString(R.string.version) + " 1.0"));
    assertTrue(copyright.endsWith("( " + activity.getString(R.string.fake_version) + " )"));
    activity.findViewById(R.id.ibStart).performClick();
    assertEquals(activity.getString(R.string.fake_version), latestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void shareSendsTheStoreLinkThroughAChooser() {
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    activity.findViewById(R.id.ibSend).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Exit only dismisses; no intent is started.
    dialog.findViewById(R.id.btnExit).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());

    activity.findViewById(R.id.ibSend).performClick();
    dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btnConfirm).performClick();
    assertFalse(dialog.isShowing());
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The share intent travels as the chooser's EXTRA_INTENT and carries the link as EXTRA_TEXT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selnenix.bawr_ringr"));
  }
}
