/*
 * A RecyclerView that swaps its adapter for null, with removal and recycling of existing views,
 * when it is detached from its window, so it no longer holds that adapter afterwards.
 */
package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
  public DetachingRecyclerView(Context context)
  {
    super(context);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    swapAdapter(null, true);
  }
}
