/*
 * Abstract base for dashboard screens, where subclasses choose through hidesActionBar and showsAds
 * whether the action bar is hidden and whether a banner ad loads. When the bar is shown, onCreate
 * sets activityIndex by matching the runtime class name against package-qualified entries from
 * getActivityClassNames. The options menu gets a share action that is always on the bar; other
 * items go to ActivityHelper first and then to the base class. onDestroy releases the header
 * image's drawables.
 */
package com.zalrelin.wallpaper.background;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity
{
  private ImageView headerImage;
  /**
   * Stays -1 when the action bar is hidden or when no configured entry matches this class.
   */
  int activityIndex = -1;

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (hidesActionBar())
    {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null)
        actionBar.hide();
    }
    else
    {
      // The index is looked up only when the action bar is shown. With package
      // com.zalrelin.wallpaper.background and entry "DashboardActivity", the class name matched is
      // "com.zalrelin.wallpaper.background.DashboardActivity". If nothing matches, the index stays
      // -1.
      if (this.activityIndex == -1)
      {
        // Find this activity's position in the configured activity list
        String[] classNames = getActivityClassNames();
        String className = getClass().getName();
        String prefix = getPackageName() + ".";
        for (int j = 0; j < classNames.length; j++)
        {
          if (className.equals(prefix + classNames[j]))
          {
            this.activityIndex = j;
            break;
          }
        }
      }
    }
    if (showsAds())
      AdManager.loadBannerAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    // Called on every creation, whether or not showsAds allowed a banner.
    AdManager.onActivityCreated();
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    MenuInflater localMenuInflater = getMenuInflater();
    if (localMenuInflater != null)
      localMenuInflater.inflate(R.menu.dashboard_options_menu, paramMenu);
    // The share item is added in code after the XML menu, so it appears alongside the inflated
    // items.
    MenuItem localMenuItem = paramMenu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (localMenuItem != null)
    {
      localMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      localMenuItem.setIcon(R.drawable.ic_share_black_24dp);
    }
    return super.onCreateOptionsMenu(paramMenu);
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (this.headerImage != null)
    {
      this.headerImage.setImageDrawable(null);
      this.headerImage.setBackgroundDrawable(null);
      this.headerImage = null;
    }
  }

  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == R.id.share)
    {
      startActivity(IntentHelper.createShareIntent(this));
      return true;
    }
    // An item counts as handled if ActivityHelper handles it; only otherwise is the base class
    // asked.
    if ((ActivityHelper.handleMenuItem(this, paramMenuItem)) || (super.onOptionsItemSelected(paramMenuItem)))
      return true;
    return false;
  }

  public void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onStop()
  {
    super.onStop();
  }

  protected abstract boolean hidesActionBar();

  protected abstract boolean showsAds();
}
