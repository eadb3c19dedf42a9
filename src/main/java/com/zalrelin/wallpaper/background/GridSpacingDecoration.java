/*
 * Each cell gets half the gap on every side, so two neighbours add up to the full gap and the
 * grid's outer edge gets half.
 */
package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the same gap, given in dp, around every cell of a grid. */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
  private final int halfSpacing;

  public GridSpacingDecoration(Context context, float spacingDp)
  {
    // Converted to pixels, truncated, then halved: 3 dp at density 1.5 is 4.5 px, truncated to 4,
    // giving 2 px per side.
    this.halfSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2;
  }

  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
  }
}
