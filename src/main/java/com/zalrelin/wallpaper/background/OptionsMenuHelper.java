/*
 * Finds where a screen stands in its own screen list.
 */
package com.zalrelin.wallpaper.background;

import java.util.Arrays;

public final class OptionsMenuHelper
{
  /** The screen's position among getActivityClassNames, or -1 when it is not listed there. */
  public static int getPageIndex(AndromoActivity activity)
  {
    // com.zalrelin.wallpaper.background.MainActivity becomes MainActivity, the relative form the
    // list holds.
    String name = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
    return Arrays.asList(activity.getActivityClassNames()).indexOf(name);
  }
}
