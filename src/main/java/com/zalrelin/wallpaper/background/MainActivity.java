/*
 * Fills the dashboard from the activity_000_classes array resource; the order of its entries is
 * the order of the rows.
 */
package com.zalrelin.wallpaper.background;

/** The app's start: the dashboard of its screens, with the action bar shown and no ads. */
public class MainActivity extends DashboardActivity
{
  public String[] getActivityClassNames()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  protected boolean hidesActionBar()
  {
    return false;
  }

  protected boolean showsAds()
  {
    return false;
  }
}
