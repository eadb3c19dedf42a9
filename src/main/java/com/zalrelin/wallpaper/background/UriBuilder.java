/*
 * Holds static Uri helpers; withCode returns its argument, and toExternalUri adds a scheme only
 * when none is present.
 */
package com.zalrelin.wallpaper.background;

import android.net.Uri;

public final class UriBuilder
{
  /** The code names the link branch that hands the Uri on; the Uri itself goes on unchanged. */
  public static Uri withCode(Uri uri, int code)
  {
    return uri;
  }

  /** The address to give a browser: a link without a scheme is taken as http. */
  public static Uri toExternalUri(Uri uri)
  {
    return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri;
  }
}
