/*
 * Resolves a MAIN/LAUNCHER intent limited to the app's package. It then builds the activity
 * through the full Robolectric lifecycle with that intent and runs pending main-looper work.
 * Finally it walks the decor view tree depth first and prints each shown view: buttons print their
 * resource entry name, other text views their text, and other leaves print nothing.
 */
package com.selnenix.bawr_ringr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the manifest's MAIN/LAUNCHER activity under Robolectric, the Android host here,
 * and prints what its screen shows. Not a test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
    Activity activity = Robolectric.buildActivity(
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    // Runs work posted during startup, so the printed screen includes it.
    shadowOf(activity.getMainLooper()).idle();
    System.out.println("== " + launcher.activityInfo.name);
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    // A hidden view is skipped together with its whole subtree. isShown is also false when any
    // ancestor is hidden.
    if (!view.isShown()) return;
    // Checked before TextView because Button extends TextView. ImageButton does not, but both
    // print as buttons.
    if (view instanceof Button || view instanceof ImageButton) {
      // getResourceEntryName throws for a view without an id, so every shown button needs one.
      System.out.println("[button " + view.getResources().getResourceEntryName(view.getId()) + "]");
    } else if (view instanceof TextView) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
  }
}
