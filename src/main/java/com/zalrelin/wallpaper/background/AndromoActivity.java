/*
 * Fixes the order in which a screen is built: theme, framework setup, layout, title, title
 * display, then ads, each step a hook that subclasses override. The nested ActivityHelper inherits
 * AdPolicy, so one helper type answers theme, Up-button and ad-network questions.
 */
package com.zalrelin.wallpaper.background;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. onCreate applies the theme hook, sets the layout through the layout hook
 * (subclasses look up their views right after super.onCreate), sets the title and loads ads when
 * the ad hooks allow them.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    // The theme must be set before super.onCreate and the layout, or the views would be built with
    // the old one.
    setTheme(getThemeResId());
    super.onCreate(savedInstanceState);
    setupLayout();
    // By default this sets the title the screen already has, from getTitle; it changes only when a
    // subclass overrides the title hooks.
    setTitle(getActivityTitle());
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayShowTitleEnabled(shouldShowToolbar());
    // canShowAds returns false here, so the base never calls loadAds; a screen must override it to
    // true while isAdEnabled stays true.
    if ((canShowAds()) && (isAdEnabled()))
      loadAds();
  }

  /** The theme declared for this screen; subclasses may swap it. */
  public int getThemeResId()
  {
    return ActivityHelper.getThemeId(this);
  }

  protected abstract void setupLayout();

  /** Class names, relative to the package, of the app's screens. */
  public abstract String[] getActivityClassNames();

  protected String getActivityName()
  {
    // String.valueOf turns a null title into the text "null" instead of throwing.
    return String.valueOf(getTitle());
  }

  protected String getActivityTitle()
  {
    return getActivityName();
  }

  /** Whether the action bar shows the screen's title. */
  protected boolean shouldShowToolbar()
  {
    return true;
  }

  protected boolean canShowAds()
  {
    return false;
  }

  protected boolean isAdEnabled()
  {
    return true;
  }

  /** Screens load their own ad layouts here; the base has none. */
  public void loadAds()
  {
  }

  public void setTitleResource(int titleId)
  {
    setTitle(titleId);
  }

  /** Decides whether a screen asks its ad network for ads. */
  public static class AdPolicy
  {
    /** "none" is the network of a screen that shows no ads. */
    public boolean allowsAds(Context context, String network)
    {
      // Comparing from the literal means a null network counts as allowing ads; the context is not
      // consulted.
      return !"none".equals(network);
    }
  }

  public static class ActivityHelper extends AdPolicy
  {
    /** The theme that the manifest gives the activity, or the application's. */
    public static int getThemeId(Activity activity)
    {
      try
      {
        return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
      }
      catch (PackageManager.NameNotFoundException ex)
      {
        // Reached when the component is not found in the manifest.
        return activity.getApplicationInfo().theme;
      }
    }

    /** Up closes the screen; other items are left to the caller. */
    public static boolean handleMenuItem(Activity activity, MenuItem item)
    {
      if (item.getItemId() != android.R.id.home)
        return false;
      activity.finish();
      return true;
    }
  }
}
