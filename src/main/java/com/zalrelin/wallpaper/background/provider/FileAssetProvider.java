/*
 * openAssetFile and getType do the work; inserts, deletes and updates all throw
 * UnsupportedOperationException.
 */
package com.zalrelin.wallpaper.background.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets to other apps: content://<this authority>/<asset path> reads the asset at
 * that path. Assets are read only.
 */
public class FileAssetProvider extends ContentProvider
{
  public boolean onCreate()
  {
    return true;
  }

  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
  {
    try
    {
      // Dropping the leading slash turns /Photos/a.jpg into the asset path Photos/a.jpg; openFd
      // fails for assets stored compressed in the package, and the mode is ignored.
      return getContext().getAssets().openFd(uri.getPath().substring(1));
    }
    catch (IOException ex)
    {
      // Rethrown as FileNotFoundException, the only checked exception this method may declare.
      throw new FileNotFoundException(uri + ": " + ex.getMessage());
    }
  }

  public String getType(Uri uri)
  {
    // The MIME type comes from the extension of the whole URI: a path ending a.jpg gives jpg, then
    // image/jpeg; an unknown extension gives null.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    throw new UnsupportedOperationException("Assets are read only");
  }

  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    throw new UnsupportedOperationException("Assets are read only");
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    throw new UnsupportedOperationException("Assets are read only");
  }
}
