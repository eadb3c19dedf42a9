/*
 * Classifies and reshapes link Uris by their scheme or by the asset-page prefix.
 */
package com.zalrelin.wallpaper.background;

import android.net.Uri;

public final class UriUtils
{
  private static final String ASSET_PREFIX = "file:///android_asset/";

  /** Links of the andromo scheme open the app's own screens. */
  public static boolean isAppNavigationUri(Uri uri)
  {
    return "andromo".equals(uri.getScheme());
  }

  public static String getDisplayString(Uri uri)
  {
    // Percent escapes are decoded for display, so %20 shows as a space.
    return Uri.decode(uri.toString());
  }

  /** Keeps only the characters a dialer takes: digits, +, *, #, and the pause marks , and ;. */
  public static Uri normalizePhoneUri(Uri uri)
  {
    // For example, +1 (2) 34-5 becomes tel:+12345: spaces, brackets and dashes are dropped.
    return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceAll("[^0-9+*#,;]", ""));
  }

  /** Pages shipped in the app's assets. */
  public static boolean isInternalUri(Uri uri)
  {
    return uri.toString().startsWith(ASSET_PREFIX);
  }

  /** An asset page's name: its path inside the assets. */
  public static String formatInternalName(String url)
  {
    return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
  }
}
