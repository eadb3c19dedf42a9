/*
 * One-method callback so a list can hand the opening of an item to its owner.
 */
package com.zalrelin.wallpaper.background;

/** Opens the item at a list position. */
public interface OnItemOpenListener
{
  void openContent(int index);
}
