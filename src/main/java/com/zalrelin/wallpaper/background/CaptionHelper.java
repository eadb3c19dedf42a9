/*
 * Serializable so an instance can travel in a fragment's argument Bundle; it holds only the
 * duration read once from config_shortAnimTime.
 */
package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Shows or hides a photo's caption, fading it over the system's short animation time when asked. */
public final class CaptionHelper implements Serializable
{
  private final int durationMillis;

  private CaptionHelper(int durationMillis)
  {
    this.durationMillis = durationMillis;
  }

  public static CaptionHelper from(Context context)
  {
    return new CaptionHelper(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
  }

  void show(final View caption, final boolean visible, boolean animate)
  {
    // Cancelling first stops an earlier fade's end action from later overriding the state set now,
    // since end actions run only when a fade finishes normally.
    caption.animate().cancel();
    if (!animate)
    {
      // Full alpha, as a cancelled fade may have left it part way.
      caption.setAlpha(1f);
      caption.setVisibility(visible ? View.VISIBLE : View.GONE);
      return;
    }
    caption.setVisibility(View.VISIBLE);
    caption.setAlpha(visible ? 0f : 1f);
    caption.animate().alpha(visible ? 1f : 0f).setDuration(this.durationMillis).withEndAction(new Runnable()
    {
      public void run()
      {
        caption.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    });
  }
}
