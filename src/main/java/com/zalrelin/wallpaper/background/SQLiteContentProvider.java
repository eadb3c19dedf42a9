/*
 * Abstract content provider base that keeps one batch-active flag per thread.
 */
package com.zalrelin.wallpaper.background;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> isBatchActive = new ThreadLocal<>();
}
