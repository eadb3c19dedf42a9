/*
 * Launches the app through DashboardTest.launch, then prints the activity title and the text of
 * each row the recycler has laid out.
 */
package com.zalrelin.wallpaper.background;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the manifest's MAIN/LAUNCHER activity, and prints what
 * it shows. Run by the README's start command; not a test (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Activity activity = DashboardTest.launch();
    System.out.println("Screen: " + activity.getTitle());
    RecyclerView list = activity.findViewById(R.id.recycler);
    // Every row is cast to TextView, so a row of any other view type would throw
    // ClassCastException.
    for (int i = 0; i < list.getChildCount(); i++) {
      System.out.println("  entry: " + ((TextView) list.getChildAt(i)).getText());
    }
  }
}
