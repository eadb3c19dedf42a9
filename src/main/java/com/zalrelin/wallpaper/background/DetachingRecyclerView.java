package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
  public DetachingRecyclerView(Context paramContext)
  {
    super(paramContext);
  }

  public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Passing true to swapAdapter removes and recycles existing views, so a detached list holds no
   * adapter or item views.
   */
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    swapAdapter(null, true);
  }
}
