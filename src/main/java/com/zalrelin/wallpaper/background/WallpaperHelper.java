/*
 * Answers the screens' wallpaper questions: both flags are fixed at false, and the fallback opens
 * the system picker through a chooser.
 */
package com.zalrelin.wallpaper.background;

import android.app.Activity;
import android.content.Intent;

/** How a photo becomes the wallpaper where the "set as" chooser is not the way. */
public final class WallpaperHelper
{
  /** Before API 9 the photo is streamed straight to WallpaperManager, not offered to a chooser. */
  public static boolean usesAttachIntent()
  {
    return false;
  }

  /** When no app takes the chooser, the screens set the wallpaper directly themselves. */
  public static boolean handlesMissingActivity()
  {
    return false;
  }

  /** Opens the system's wallpaper picker. */
  public static void handleMissingActivity(Activity activity)
  {
    // Wrapping ACTION_SET_WALLPAPER in a chooser titled by set_as_chooser_title lets the user pick
    // among all apps that handle it.
    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
  }
}
