/*
 * Keeps one shared object that hides ad containers and caches decoded asset bitmaps. On a cache
 * miss, getDrawable queues a decode on the one-thread executor. That task caches the result and
 * posts it to the ThumbnailCallback through the main-looper Handler. Because decodes run one at a
 * time in submission order, a repeated request finds the first one's bitmap already cached.
 */
package com.zalrelin.wallpaper.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad network: no ad SDK is part of this build, so every ad request leaves its
 * layout empty and hidden (every screen asks for the network "none" anyway).
 *
 * Also the app's thumbnail cache: getDrawable returns a cached drawable at once, or loads the asset
 * off the UI thread and hands it to the callback on the UI thread.
 */
public final class AdManager
{
  private static AdManager instance;
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService loader = Executors.newSingleThreadExecutor();
  /**
   * The budget is an eighth of the heap limit, in bytes: a 256 MB limit gives 32 MB, so about four
   * 1080x1920 ARGB_8888 bitmaps (8,294,400 bytes each) fit before the least recently used one is
   * evicted.
   */
  private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8))
  {
    protected int sizeOf(String key, BitmapDrawable value)
    {
      // Counts each entry by its pixel bytes so sizes match the byte budget; without this override
      // every entry would count as 1.
      return value.getBitmap().getByteCount();
    }
  };

  private AdManager(Context context)
  {
    this.context = context.getApplicationContext();
  }

  public static synchronized AdManager getInstance(Context context)
  {
    if (instance == null)
      instance = new AdManager(context);
    return instance;
  }

  public BitmapDrawable getDrawable(final String path, final ThumbnailCallback callback)
  {
    BitmapDrawable cached = this.cache.get(path);
    // A hit returns at once and never calls the callback, so the caller must apply it itself.
    if (cached != null)
      return cached;
    this.loader.execute(new Runnable()
    {
      public void run()
      {
        // A view bound again before the first load ended queues the path twice; decode it once.
        BitmapDrawable cachedOrLoaded = AdManager.this.cache.get(path);
        final BitmapDrawable drawable = cachedOrLoaded != null ? cachedOrLoaded : load(path);
        // A failed decode caches nothing and calls no callback, so the view stays empty and a
        // later request tries again.
        if (drawable == null)
          return;
        AdManager.this.cache.put(path, drawable);
        AdManager.this.mainHandler.post(new Runnable()
        {
          public void run()
          {
            callback.onLoaded(drawable);
          }
        });
      }
    });
    return null;
  }

  private BitmapDrawable load(String path)
  {
    try (InputStream in = this.context.getAssets().open(path))
    {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      return bitmap == null ? null : new BitmapDrawable(this.context.getResources(), bitmap);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  public static void loadBannerAd(Activity activity, LinearLayout layout)
  {
    // GONE also frees the space the container would take; a null layout is ignored.
    if (layout != null)
      layout.setVisibility(View.GONE);
  }

  public static void loadContentAd(Activity activity, LinearLayout layout, AdConfig.Placement placement)
  {
    // The activity and placement are not used; content ads get the same hidden layout as banners.
    loadBannerAd(activity, layout);
  }

  /** Ad networks count screens for interstitials; with no network there is nothing to count. */
  public static void onActivityCreated()
  {
  }
}
