/*
 * Builds a viewer page from its argument Bundle, the page's only lasting state: newInstance fills
 * it, onCreateView reads it, and setCaptionVisible writes the caption flag back into it. The photo
 * is requested from the shared AdManager cache with a ThumbnailCallback bound to the image view.
 */
package com.zalrelin.wallpaper.background;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo from assets, its title and its caption. */
public class PhotoViewerFragment extends Fragment
{
  private static final String ARG_PATH = "path";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  private static final String ARG_CAPTION_VISIBLE = "captionVisible";
  private static final String ARG_CAPTION_HELPER = "captionHelper";
  private TextView captionView;

  /**
   * Values go into arguments, not fields, because the framework rebuilds fragments with the empty
   * constructor and restores only the arguments.
   */
  public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, CaptionHelper captionHelper)
  {
    Bundle args = new Bundle();
    args.putString(ARG_PATH, path);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
    args.putSerializable(ARG_CAPTION_HELPER, captionHelper);
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.photo_page, container, false);
    String path = getArguments().getString(ARG_PATH);
    ImageView photo = (ImageView)view.findViewById(R.id.photo);
    // Tagging the view with its path before the request is what lets the callback accept this
    // load.
    photo.setTag(path);
    ThumbnailCallback callback = new ThumbnailCallback(photo, path);
    BitmapDrawable drawable = AdManager.getInstance(getActivity()).getDrawable(path, callback);
    // A cache hit returns without calling the callback, so it is applied here the same way.
    if (drawable != null)
      callback.onLoaded(drawable);
    // A long press on the photo opens the activity's context menu.
    registerForContextMenu(photo);
    ((TextView)view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
    this.captionView = (TextView)view.findViewById(R.id.caption);
    this.captionView.setText(getArguments().getString(ARG_CAPTION));
    // No fade when the page first appears.
    setCaptionVisible(getArguments().getBoolean(ARG_CAPTION_VISIBLE), false);
    return view;
  }

  public void setCaptionVisible(boolean visible, boolean animate)
  {
    // Kept in the arguments so the page's view, built now or later, follows the latest state.
    getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
    // Before onCreateView there is no caption view, so only the flag is stored.
    if (this.captionView != null)
      ((CaptionHelper)getArguments().getSerializable(ARG_CAPTION_HELPER)).show(this.captionView, visible, animate);
  }
}
