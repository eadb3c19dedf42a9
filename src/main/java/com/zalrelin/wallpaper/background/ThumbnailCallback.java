/*
 * Created per request with the view and the path; onLoaded is then called on the UI thread, either
 * by the requester or from AdManager's posted task.
 */
package com.zalrelin.wallpaper.background;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view, but only while the view still waits for that path (its tag),
 * so a view that has been bound to another photo meanwhile keeps the newer one.
 */
public final class ThumbnailCallback
{
  private final ImageView imageView;
  private final String path;

  public ThumbnailCallback(ImageView imageView, String path)
  {
    this.imageView = imageView;
    this.path = path;
  }

  void onLoaded(BitmapDrawable drawable)
  {
    if (this.path.equals(this.imageView.getTag()))
    {
      this.imageView.setImageDrawable(drawable);
      // Clearing the tag ends the wait, so a second delivery for the same path is ignored.
      this.imageView.setTag(null);
    }
  }
}
