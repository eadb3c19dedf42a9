/*
 * Adds to ViewPager only the activeItem field, which other code in the package reads and writes;
 * the pager itself never touches it.
 */
package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The photo viewer's pager. */
public class PhotoViewPager extends ViewPager
{
  /** The page view last acted on; cleared when another page is selected. */
  View activeItem;

  public PhotoViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
