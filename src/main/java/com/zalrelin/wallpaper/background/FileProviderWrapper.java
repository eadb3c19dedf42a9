package com.zalrelin.wallpaper.background;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper
{
  /** A content Uri for the file from the FileProvider of that authority (see res/xml/shared_files.xml). */
  public static Uri getUriForFile(Context context, String authority, File file)
  {
    return FileProvider.getUriForFile(context, authority, file);
  }
}
