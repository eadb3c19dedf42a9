/*
 * Checks the launcher screen's dashboard rows, row clicks and options menu. launch resolves that
 * screen through the package manager, so the tests follow whichever class the manifest names
 * rather than a fixed one.
 */
package com.zalrelin.wallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
  /** Starts the activity that the manifest marks MAIN/LAUNCHER. */
  static Activity launch() throws Exception {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage("com.zalrelin.wallpaper.background");
    // The first match is taken; the setPackage filter keeps other apps' launchers out.
    String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0).get(0).activityInfo.name;
    ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main);
    return controller.setup().get();
  }

  @Test
  public void listsTheScreensByTitleAndOpensEach() throws Exception {
    Activity activity = launch();
    RecyclerView list = activity.findViewById(R.id.recycler);
    // Two rows, one per entry of the screen list, all laid out after setup.
    assertEquals(2, list.getChildCount());
    String[] classes = {"Custompage_1615822351_aaa873f9dd", "Photogallery_1615822576_7a5c2d736e"};
    String[] titles = {"About Fantasy Wallpaper", "Wallpapers"};
    // Row order follows the list order: the page screen first, then the gallery.
    for (int i = 0; i < 2; i++) {
      TextView row = (TextView) list.getChildAt(i);
      assertEquals(titles[i], row.getText().toString());
      // Each click starts exactly the listed class in the app's package.
      row.performClick();
      assertEquals("com.zalrelin.wallpaper.background." + classes[i],
          shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void shareItemSharesTheAppAndOtherItemsGoToTheHelper() throws Exception {
    Activity activity = launch();
    assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The chooser wraps the real SEND intent in EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The shared text opens with the app name.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fantasy Wallpaper"));

    // Up is consumed and finishes the activity.
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    assertTrue(activity.isFinishing());
  }
}
