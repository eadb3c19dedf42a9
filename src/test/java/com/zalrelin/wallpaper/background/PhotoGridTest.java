/*
 * Robolectric tests drive the gallery grid activity and check four things: thumbnails that load
 * off the UI thread, a tap that opens the viewer, the long-press menu whose group 1 copies a photo
 * out as wallpaper, and its group 3 that shares through the asset provider. JUnit builds a new
 * instance for each test, so each test gets a fresh activity and a fresh LegacyMediaStore. That
 * store is registered under MediaStore.AUTHORITY, so the app's inserts land in its paths list and
 * tests can read them. PhotoViewerTest reuses the static helpers and GALLERY.
 */
package com.zalrelin.wallpaper.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
  /**
   * Asset folder prefix the tests read from; the tests below check that position 1 is forest.jpg,
   * position 2 is ocean.jpg and position 3 is sunset.jpg.
   */
  static final String GALLERY = "Photogallery_1615822576_7a5c2d736e/gallery_0/";
  final Application app = RuntimeEnvironment.getApplication();
  Photogallery_1615822576_7a5c2d736e activity =
      Robolectric.setupActivity(Photogallery_1615822576_7a5c2d736e.class);

  /**
   * The device's MediaStore as a legacy-storage app (target 29) sees it: rows keyed by the file path
   * in _data. Robolectric's own fake refuses _data, as Android does for apps that target 30 and up.
   */
  public static class LegacyMediaStore extends ContentProvider {
    /**
     * Insertion order supplies the row ids: the path at index i has id i + 1, which both query and
     * insert rely on.
     */
    final List<String> paths = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Expects the path as the first selection argument and answers with one _ID row if that path
      // was inserted, or an empty cursor if not; a duplicate path resolves to its first insertion.
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
      if (paths.contains(args[0])) cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
      return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // The first insert returns uri/1, which is why the wallpaper test expects
      // EXTERNAL_CONTENT_URI + "/1".
      paths.add(values.getAsString(MediaStore.Images.Media.DATA));
      return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /**
   * Replaces Robolectric's own MediaStore provider for this test, so the app's content resolver
   * calls reach this list.
   */
  final LegacyMediaStore mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);

  /**
   * Copies the stream in 4096-byte chunks until read returns -1, then closes it; the tests compare
   * assets with copies through this.
   */
  static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    in.close();
    return out.toByteArray();
  }

  /** Picks an item of the photo's long-press menu: group 1 sets it as wallpaper, group 3 shares it. */
  static boolean longPressMenu(android.app.Activity activity, int group, int position) {
    // The menu item's id carries the photo position and its group carries the action, so group 1
    // with id 1 acts on forest.jpg.
    RoboMenuItem item = new RoboMenuItem(position);
    item.setGroupId(group);
    return activity.onContextItemSelected(item);
  }

  /** Waits up to two seconds for the image that is loaded off the UI thread to be set. */
  static Object awaitDrawable(ImageView view) throws InterruptedException {
    // Up to 100 passes of 20 ms give the two seconds; idling the main looper each pass runs any
    // callback posted from the loader thread, and a timeout returns null so assertNotNull fails.
    for (int wait = 0; view.getDrawable() == null && wait < 100; wait++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    return view.getDrawable();
  }

  /**
   * Wallpaper copies go to the public Pictures directory under the "Fantasy Wallpaper" subfolder.
   */
  static File wallpaperCopy(String name) {
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Fantasy Wallpaper/" + name);
  }

  @Test
  public void gridShowsEachThumbnailOffTheUiThreadAndATapOpensTheViewer() throws Exception {
    RecyclerView grid = activity.findViewById(R.id.recycler);
    // The layout is expected to bind exactly four rows.
    assertEquals(4, grid.getChildCount());
    for (int i = 0; i < 4; i++) {
      assertNotNull("thumbnail " + i, awaitDrawable(grid.getChildAt(i).findViewById(R.id.thumbnail)));
    }

    // Tapping child 2 must start the viewer with index_position 2, the same index PhotoViewerTest
    // opens at.
    grid.getChildAt(2).performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(Photogallery_1615822576_7a5c2d736e_Content.class.getName(), open.getComponent().getClassName());
    assertEquals(2, open.getIntExtra("index_position", -1));
  }

  @Test
  public void aThumbnailLoadedForAViewNowBoundElsewhereIsIgnored() {
    // The tag names the path the view is bound to now; a callback for a different path must leave
    // the drawable null instead of showing a stale image.
    ImageView view = new ImageView(app);
    view.setTag(GALLERY + "ocean.jpg");
    new ThumbnailCallback(view, GALLERY + "crimson.jpg").onLoaded(new android.graphics.drawable.BitmapDrawable());
    assertNull(view.getDrawable());
  }

  @Test
  public void setAsWallpaperCopiesUnderANewNameAndOffersTheSetAsChooser() throws Exception {
    // Granting the permission first skips the request, so the chooser starts at once.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertTrue(longPressMenu(activity, 1, 1));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getDataString());
    // The copy's absolute path, not the asset path, is what gets recorded in _data.
    assertEquals(wallpaperCopy("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
    byte[] asset = read(app.getAssets().open(GALLERY + "forest.jpg"));
    assertArrayEquals(asset, read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));

    // A second copy while wallpaper.jpg exists is named wallpaper1.jpg, and only one file is
    // written per call, so wallpaper2.jpg must not exist.
    assertTrue(longPressMenu(activity, 1, 2));
    assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
    assertFalse(wallpaperCopy("wallpaper2.jpg").exists());
  }

  @Test
  public void withNoSetAsAppTheWallpaperIsSetDirectlyAndItsChangeIsToasted() {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With checkActivities on, no activity resolves the set-as intent, so the app must set the
    // wallpaper itself and start nothing.
    shadowOf(app).checkActivities(true);
    longPressMenu(activity, 1, 0);
    assertNull(shadowOf(activity).getNextStartedActivity());
    // The toast comes from a receiver for ACTION_WALLPAPER_CHANGED; idling the looper delivers the
    // broadcast to it.
    activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    ShadowLooper.idleMainLooper();
    assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void storagePermissionIsAskedForBeforeTheWallpaperIsSet() {
    longPressMenu(activity, 1, 0);
    // Request code 2 identifies the storage request that onRequestPermissionsResult answers.
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    // Discards whatever the first press started so that the null check below sees only what
    // follows the denial.
    shadowOf(activity).getNextStartedActivity();
    activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(activity).getNextStartedActivity());

    // When a rationale is due, a dialog comes first, and its positive button makes the request
    // again under code 2.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    longPressMenu(activity, 1, 0);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // A grant delivered under code 2 resumes the pending wallpaper action, which starts the
    // chooser.
    activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertNotNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void shareSendsTheAssetThroughTheAppsAssetProvider() throws Exception {
    assertTrue(longPressMenu(activity, 3, 3));
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The share URI is the provider authority followed by the asset path, so the provider serves
    // files straight from assets.
    assertEquals("content://com.zalrelin.wallpaper.background.provider.FileAssetProvider/" + GALLERY + "sunset.jpg",
        stream.toString());
    assertEquals("image/jpeg", app.getContentResolver().getType(stream));
    assertArrayEquals(read(app.getAssets().open(GALLERY + "sunset.jpg")),
        read(app.getContentResolver().openInputStream(stream)));
    // An asset path that does not exist must raise FileNotFoundException rather than return an
    // empty stream.
    try {
      app.getContentResolver().openInputStream(Uri.parse(stream + ".missing"));
      fail("a missing asset was served");
    } catch (FileNotFoundException expected) {
    }
  }
}
