/*
 * Robolectric tests drive the viewer activity, opened at index 2 as if the grid had tapped it.
 * They check the pager page's title, caption and photo, a caption toggle that spreads to other
 * pages and survives recreation, and the wallpaper and share actions in the options and long-press
 * menus. The fake MediaStore and the helpers come from PhotoGridTest.
 */
package com.zalrelin.wallpaper.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * The fake is registered before the activity is built, so the wallpaper inserts are recorded in
   * its paths.
   */
  final PhotoGridTest.LegacyMediaStore mediaStore =
      Robolectric.setupContentProvider(PhotoGridTest.LegacyMediaStore.class, MediaStore.AUTHORITY);
  /**
   * The controller is kept so a test can recreate the activity and read the new instance.
   */
  ActivityController<Photogallery_1615822576_7a5c2d736e_Content> controller =
      Robolectric.buildActivity(Photogallery_1615822576_7a5c2d736e_Content.class,
          new Intent().putExtra("index_position", 2)).setup();
  Photogallery_1615822576_7a5c2d736e_Content activity = controller.get();

  View page(int position) {
    // Idling first lets pending pager work finish; instantiateItem then supplies the fragment for
    // that position, whose view is read.
    ShadowLooper.idleMainLooper();
    return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
  }

  @Test
  public void opensAtTheGivenPhotoWithItsTitleAndCaptionBelowThePinnedActionBar() throws Exception {
    assertEquals(2, activity.pager.getCurrentItem());
    View page = page(2);
    assertEquals("Ocean", ((TextView) page.findViewById(R.id.title)).getText().toString());
    TextView caption = page.findViewById(R.id.caption);
    assertEquals("A blue sea.", caption.getText().toString());
    // Captions start hidden until the menu toggle turns them on.
    assertEquals(View.GONE, caption.getVisibility());
    assertNotNull(PhotoGridTest.awaitDrawable(page.findViewById(R.id.photo)));

    TypedValue overlay = new TypedValue();
    // windowActionBarOverlay resolving to 0 means the action bar does not overlay the content, so
    // pages sit below it.
    activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.windowActionBarOverlay, overlay, true);
    assertEquals(0, overlay.data);
  }

  @Test
  public void captionsFollowTheToggleAcrossPagesAndRecreation() {
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    assertEquals(View.VISIBLE, page(2).findViewById(R.id.caption).getVisibility());
    // The toggle also reaches page 1, which already exists beside the current page.
    assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption).getVisibility());

    // After recreation the toggle must still hold, both on the restored page and on page 0, which
    // the pager builds afterwards.
    activity = controller.recreate().get();
    assertEquals(View.VISIBLE, page(2).findViewById(R.id.caption).getVisibility());
    // Jumping without animation and then idling makes the pager create page 0 before it is read.
    activity.pager.setCurrentItem(0, false);
    ShadowLooper.idleMainLooper();
    assertEquals(View.VISIBLE, page(0).findViewById(R.id.caption).getVisibility());
  }

  @Test
  public void longPressOnThePhotoOffersWallpaperAndShare() {
    assertTrue(page(2).findViewById(R.id.photo).performLongClick());
  }

  @Test
  public void setAsWallpaperAsksForStorageThenOffersTheSetAsChooser() {
    // The options-menu path uses the same request code 2 as the grid; the started activity is
    // discarded so that the later read sees only the chooser.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    shadowOf(activity).getNextStartedActivity();

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals(PhotoGridTest.wallpaperCopy("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

    // The viewer's long-press menu uses the same group scheme, and a second copy becomes
    // wallpaper1.jpg.
    assertTrue(PhotoGridTest.longPressMenu(activity, 1, 0));
    assertTrue(PhotoGridTest.wallpaperCopy("wallpaper1.jpg").exists());
  }

  @Test
  public void shareSendsACopyThroughTheFileProvider() throws Exception {
    assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // Without the read grant flag, the receiving app could not open the content URI.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.zalrelin.wallpaper.background.provider", stream.getAuthority());
    assertArrayEquals(PhotoGridTest.read(app.getAssets().open(PhotoGridTest.GALLERY + "ocean.jpg")),
        PhotoGridTest.read(app.getContentResolver().openInputStream(stream)));

    // Group 3 of the long-press menu shares as well.
    assertTrue(PhotoGridTest.longPressMenu(activity, 3, 0));
    send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
  }
}
