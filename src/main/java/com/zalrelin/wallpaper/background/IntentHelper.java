/*
 * Builds and starts intents for browser links, the app's own screens and sharing the app.
 * App-navigation failures come back as false, while browser failures propagate as exceptions.
 */
package com.zalrelin.wallpaper.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentHelper
{
  /** Extra that names the page of a screen's asset folder to show. */
  public static final String NAVIGATION_PAGE = "com.zalrelin.wallpaper.background.NAVIGATION_PAGE";

  /** Opens the URL in a browser; throws ActivityNotFoundException when there is none. */
  public static void openInBrowser(Context context, String url)
  {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  public static Intent createViewIntent(Uri uri, String scheme)
  {
    return new Intent(Intent.ACTION_VIEW, uri);
  }

  /**
   * Opens the app's own screen that an app-navigation link names: its host is the class name
   * relative to the package, and its path, if any, the page of that screen's asset folder.
   * Returns false when there is no such screen.
   */
  public static boolean openAppNavigation(Activity activity, Uri uri)
  {
    Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
    String page = uri.getPath();
    // A path that is empty or just / adds no extra, so the screen gets no page to open.
    if ((page != null) && (page.length() > 1))
      intent.putExtra(NAVIGATION_PAGE, page);
    try
    {
      activity.startActivity(intent);
      return true;
    }
    catch (ActivityNotFoundException ex)
    {
      // Only a missing activity is caught; other start failures still throw.
      return false;
    }
  }

  /** A chooser to share the app: its name and its store page. */
  public static Intent createShareIntent(Context context)
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The text is the app name, a space and the store page address built from the package name.
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
    return Intent.createChooser(intent, context.getString(R.string.share_using));
  }

  /** This build offers setting photos as wallpaper. */
  public static boolean isWallpaperDisabled()
  {
    return false;
  }
}
