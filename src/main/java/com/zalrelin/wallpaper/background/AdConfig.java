/*
 * Holds the placement values that AdManager.loadContentAd accepts and then ignores.
 */
package com.zalrelin.wallpaper.background;

/** Where a screen puts its ads. */
public final class AdConfig
{
  public enum Placement
  {
    CONTENT
  }
}
