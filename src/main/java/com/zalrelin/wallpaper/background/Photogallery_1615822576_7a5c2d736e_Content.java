/*
 * Shows photos bundled as assets in a swipeable full-screen pager, with titles and captions taken
 * from string arrays indexed by position. The pager adapter builds one viewer fragment per page
 * and keeps weak references to them, so a caption toggle can reach fragments that are still alive.
 * A wallpaper request first passes a storage-permission check. It then either copies the asset to
 * the public Pictures folder and offers it through an attach-data chooser, or streams it straight
 * to WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy confirms a
 * direct set with a toast. Sharing copies the asset into private app storage and hands it out
 * through a FileProvider Uri.
 */
package com.zalrelin.wallpaper.background;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1615822576_7a5c2d736e_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Both are assigned in onCreate. setPhotoCaptionState, the menu handlers and the permission
     * callbacks dereference them, so they rely on onCreate having run.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * -1 means no starting photo was requested; onCreate overwrites this from the "index_position"
     * extra.
     */
    int selectedIndex = -1;
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed; gates the wallpaper menu items, the
     * context-menu entry and both wallpaper paths.
     */
    private boolean canSetWallpaper = !IntentHelper.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Gives the caption state for a fresh start, and when false onCreateOptionsMenu removes the
     * captions toggle from the menu.
     */
    private boolean captionsDefault = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; being final, the same instance is used
     * for both calls, which unregisterReceiver needs.
     */
    private final BroadcastReceiver wallpaperChangeReceiver =
            new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on failure. The
     * attach-chooser path never sets it, so wallpaper changes made there or by other apps produce
     * no toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Initialised from captionsDefault, which is declared above it and so already holds false
     * here; onCreate replaces it with the saved value when there is one.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Assigned in onCreate before the adapter exists, so every fragment built by getItem receives
     * the helper rather than null.
     */
    private CaptionHelper captionHelper = null;
    /**
     * Static, so it is shared by every instance of this activity; canShowAds delegates to it.
     */
    private static ActivityHelper helper = new ActivityHelper();

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It clears the flag after the toast, so one direct set
     * yields one toast and a later unrelated change shows nothing.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1615822576_7a5c2d736e_Content.this.wallpaperSetPending) {
                Toast.makeText(
                        context,
                        com.zalrelin.wallpaper.background.R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG)
                        .show();
                Photogallery_1615822576_7a5c2d736e_Content.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Page count and content both come from the photo_files array. FragmentStatePagerAdapter may
     * destroy off-screen fragments, which is why the cache holds weak references instead of
     * fragments.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Weak references to the fragments currently instantiated, by position
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            Fragment fragment = null;

            if (resources != null) {
                String[] filenames = resources.getStringArray(R.array.Photogallery_1615822576_7a5c2d736e_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1615822576_7a5c2d736e_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1615822576_7a5c2d736e_photo_captions);

                if (filenames != null && titles != null && captions != null) {
                    String title = titles[position];
                    String filename = filenames[position];
                    String caption = captions[position];
                    // Builds a path relative to the assets root with the same prefix getPhotoPath
                    // uses; e.g. filename "a.jpg" gives
                    // "Photogallery_1615822576_7a5c2d736e/gallery_0/a.jpg", so the viewer,
                    // wallpaper and share code read the same asset.
                    String path = "Photogallery_1615822576_7a5c2d736e/gallery_0/" + filename;

                    // Return a PhotoViewerFragment to display this image.
                    fragment = PhotoViewerFragment.newInstance(path, title, caption, captionsVisible, captionHelper);
                }
            }
            // Return the fragment
            return fragment;
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            int count = 0;
            if (resources != null) {
                String[] filenames = resources.getStringArray(R.array.Photogallery_1615822576_7a5c2d736e_photo_files);
                count = filenames.length;
            }
            return count;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                // The cast relies on getItem producing PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                // insert new entry for its position and clear the old one
                WeakReference<Fragment> cacheEntry = fragmentCache.get(position);
                if (cacheEntry != null) {
                    cacheEntry.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));

            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // WeakReference will be set to null automatically by the garbage collector when it has been collected
            WeakReference<Fragment> cacheEntry = fragmentCache.get(position);
            if (cacheEntry != null) {
                cacheEntry.clear();
            }
        }

    }

    private Uri prepareWallpaperFile(int position, boolean useToAttach) {
        String extension="";
        String filePath = getPhotoPath(position);
        String name = "";
        Uri resultUri = null;
        if(filePath != "") {
            Uri spec = Uri.parse(filePath);
            if(spec != null) {
                String pathSegment = spec.getLastPathSegment();
                extension = pathSegment.substring(pathSegment.lastIndexOf("."));
                if (useToAttach) {
                    if ((pathSegment != null) && !"".equals(pathSegment)) {
                        name = "wallpaper";
                        extension = pathSegment.substring(pathSegment.lastIndexOf("."));
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    name = pathSegment;
                    if ((pathSegment == null) || "".equals(pathSegment)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }
                File destDir;
                // API 8 and later use the public Pictures directory; older versions build the same
                // Pictures/Fantasy Wallpaper path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Fantasy Wallpaper");
                } else
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fantasy Wallpaper");
                // Creates the folder chain on first use so that the FileOutputStream in copyStream
                // has a directory to write into.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                String fileUri = destDir.getAbsolutePath();
                if (fileUri != null) {
                    fileUri = uniqueFileUri(fileUri, name, extension);
                }
                File file = null;
                if (fileUri != null) {
                    resultUri = Uri.parse(fileUri);
                    if(resultUri != null)
                        file = new File(resultUri.getPath());
                }
                if(file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. A
                        // compressed entry throws IOException. Copy failures are logged and the
                        // partial file deleted, and the Uri is still returned.
                        AssetFileDescriptor assets = getResources().getAssets().openFd(filePath);
                        copyStream(assets, file);
                        // Now make the system aware that a new image has been added in the device
                        Intent gIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        // Lets the media provider index the new image; getMediaUri later looks the
                        // file up by path and inserts a row itself if none is found.
                        sendBroadcast(gIntent);
                    }catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }
            }
        }
        return resultUri;
    }

    private static Uri getMediaUri(Context context, File imageFile) {
        // Check if uri already exist
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning so the query does not leak.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null)
                cursor.close();
            // If it is a new uri add it in the database
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else
                return null;
        }
    }

    // Appends a counter to the name until no file with that name exists in dir
    private static String uniqueFileUri(String dir, String name, String ext) {
        String baseFilename = name + ext;
        File file = new File(dir, baseFilename);
        int counter = 0;
        // Example: with "wallpaper.jpg" and "wallpaper1.jpg" present, the loop tries
        // "wallpaper1.jpg" (exists), then "wallpaper2.jpg", which is returned. The counter starts
        // at 0, but the first suffix tried is 1.
        for (; file.exists(); file = new File(dir, baseFilename)) {
            counter++;
            baseFilename = name + counter + ext;
        }
        return "file://" + dir + File.separator + baseFilename;
    }

    /**
     * Positions outside 0 to count-1 are ignored, so onPageScrolled passing position+1 on the last
     * page does nothing. Going through instantiateItem also creates the fragment if it is not yet
     * present and refreshes its cache entry.
     */
    private void setPhotoCaptionState(int position, boolean visible, boolean allowAnimations) {
        if ((position >= 0) && (position < adapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, allowAnimations);
            }
        }
    }

    /**
     * Copies the asset through an 8 KB buffer. Failures are logged and rethrown, so
     * prepareWallpaperFile can delete the partial file. The finally block closes both streams, and
     * a close failure is rethrown as well.
     */
    private static void copyStream(AssetFileDescriptor assets, File outFile)
            throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(
                    assets.createInputStream());
            out = new BufferedOutputStream(
                    new FileOutputStream(outFile));

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener receives both OK and Cancel, so it must tell them apart through its which
     * argument.
     */
    private void showAlert(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /**
     * Copies the asset into the app's private files directory under a name of current millis plus
     * the asset extension; e.g. millis 12345 and "x.png" give "12345.png". The file is then
     * exposed through a FileProvider Uri whose authority is the package name plus ".provider",
     * which the manifest's provider declaration must match. Returns null when sharing is disabled,
     * the path is empty, or any step throws.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (canShare) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String filePath = getPhotoPath(position);
            if (filePath != "") {
                // Holds only the extension at this point, taken from the last dot of the full
                // asset path.
                String filename = filePath.substring(filePath.lastIndexOf("."));
                filename = System.currentTimeMillis() + filename;

                File sharedFile = new File(getFilesDir(), filename);
                InputStream is = null;
                OutputStream out = null;
                try {
                    is = getAssets().open(filePath);
                    byte[] buf = new byte[1024];
                    out = new FileOutputStream(sharedFile);
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    for (int size = is.read(buf, 0, buf.length); size > 0; size = is
                            .read(buf, 0, buf.length)) {
                        out.write(buf, 0, size);
                    }
                    out.close();
                    is.close();
                    String packageName = getPackageName();
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), packageName + ".provider", sharedFile);
                    // The read grant lets the app chosen in the share sheet open the FileProvider
                    // Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception ex) {
                    intent = null;
                    // A failed copy still closes the streams that it opened.
                    try {
                        if (out != null)
                            out.close();
                        if (is != null)
                            is.close();
                    } catch (IOException closeFailure) {
                    }
                }
            }
            else {
                intent = null;
            }
        }
        return intent;
    }


    /**
     * Wraps the share intent in a chooser titled with share_using; returns null whenever
     * createShareIntent does.
     */
    private Intent createShareChooser(int position) {
        Intent chooser = null;
        if (canShare) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                chooser = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setPhotoCaptionState(position, captionsVisible, false);
        setPhotoCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isAdEnabled() {
        return true;
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
        // Runs on every scroll-state transition (idle, dragging, settling).
        pager.activeItem = null;

        int position = state;
        setPhotoCaptionState(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClassNames(){
        // Reads the class-name list from the activity_000_classes array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected final String getActivityTitle(){
        return getString(R.string.Photogallery_1615822576_7a5c2d736e_activity_title);
    }


    @Override
    protected final String getActivityName(){
        return "Photo";
    }

    @Override
    protected final boolean canShowAds(){
        // Delegates the decision to the shared ActivityHelper with the "none" argument.
        return helper.allowsAds(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId(){
	    int result = super.getThemeResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        AdManager.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int position = pager.getCurrentItem();

        if (position != -1) {
            switch(item.getGroupId()) {
                case 1:
                    // Wallpaper group
                    handled = true;
                    if (canSetWallpaper) {
                        requestStoragePermissionAndSet();
                    }
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    //Share Group
                    handled = true;
                    if (canShare) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else
            handled = super.onContextItemSelected(item);

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    setTitleResource(R.string.Photogallery_1615822576_7a5c2d736e_activity_title);

        captionsVisible = (savedInstanceState != null)? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

        captionHelper = CaptionHelper.from(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        // Create an adapter that when requested, will return a fragment representing an object in
        // the collection.
        //
        // ViewPager and its adapters use support library fragments, so we must use
        // getSupportFragmentManager.
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager, attaching the adapter.
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; e.g. density 2.0 gives 32 px.
        int marginPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        pager.setPageMargin(marginPixels);

        pager.setAdapter(adapter);
        // Registers this activity for page events, which drive the caption syncing in
        // onPageScrolled.
        pager.setOnPageChangeListener(this);


        if (useIntentIndex) {
            // Read the selected index from the Intent that started this activity
            selectedIndex = -1;
            Bundle bundle = null;
            Intent intent = this.getIntent();
            if(intent != null) {
                bundle = intent.getExtras();
                if (bundle != null) {
                    selectedIndex = bundle.getInt("index_position", -1);
                }
            }
            // Jumps without a smooth scroll; with no extra the index stays -1 and the pager stays
            // on its first page.
            if(selectedIndex != -1) {
                pager.setCurrentItem(selectedIndex, false);
            }
        }

        AdManager.loadContentAd(this,
                (LinearLayout) findViewById(com.zalrelin.wallpaper.background.R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        contextMenu.setHeaderTitle(com.zalrelin.wallpaper.background.R.string.photo_context_menu_title);

        //add some menu items for our context menu
        if (canSetWallpaper) {
            contextMenu.add(1, 0, 0, com.zalrelin.wallpaper.background.R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            contextMenu.add(3, 0, 0, com.zalrelin.wallpaper.background.R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(com.zalrelin.wallpaper.background.R.menu.photo_viewer_options_menu, menu);

        // Remove the items of features that are turned off
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, com.zalrelin.wallpaper.background.R.string.options_menu_share);
            if(shareItem != null){
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(com.zalrelin.wallpaper.background.R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the receiver for wallpaper change notifications
        unregisterReceiver(wallpaperChangeReceiver);

    }


    /**
     * On API 9 and later, or when WallpaperHelper.usesAttachIntent() is true, this hands off to
     * attachAsWallpaper. Otherwise it streams the asset to WallpaperManager. The pending flag is
     * set first so the receiver toasts on success, and it is reset with a failure toast on
     * IOException.
     */
    private void setWallpaper(int position) {
        if (canSetWallpaper) {

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.usesAttachIntent()) {
                attachAsWallpaper(position);
            } else {
                String filePath = getPhotoPath(position);

                if (filePath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets().open(filePath);

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(is);
                        is.close();
                    }
                    catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset out with prepareWallpaperFile, resolves its MediaStore content Uri and
     * opens an ACTION_ATTACH_DATA chooser. If no activity can take the image, WallpaperHelper
     * either handles it or the asset is streamed straight to WallpaperManager with the same
     * pending-flag handling as setWallpaper.
     */
    private void attachAsWallpaper(int position) {
        if (canSetWallpaper) {

            String filePath = getPhotoPath(position);

            if (filePath != "") {

                //Prepare the wallpaper file and return it's Uri
                Uri uri = prepareWallpaperFile(position, canSetWallpaper);
                File file = new File(uri.getPath());
                Uri mediaUri = getMediaUri(this, file);
                if (mediaUri != null) {

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the app picked in the chooser read the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.handlesMissingActivity()) {
                            WallpaperHelper.handleMissingActivity(this);
                        } else {
                            // No activity can take the image, so set the wallpaper directly
                            try {
                                if (filePath != "") {
                                    wallpaperSetPending = true;
                                    InputStream is = getResources().getAssets().open(filePath);

                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(is);
                                    is.close();
                                }
                            } catch (IOException e1) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ne) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set to 2 by requestStoragePermissionAndSet; onRequestPermissionsResult matches the literal
     * 2, so the two must stay equal.
     */
    private int permissionRequestCode;

    /**
     * If write access is already granted, the current page is set as wallpaper at once. Otherwise
     * it shows a rationale dialog whose OK requests the permission, or requests it directly.
     * Cancel does nothing. After a grant, onRequestPermissionsResult uses the page current at that
     * moment.
     */
    private void requestStoragePermissionAndSet() {
        permissionRequestCode = 2;
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showAlert(getString(com.zalrelin.wallpaper.background.R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1615822576_7a5c2d736e_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                break;
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.captions:
                // Toggle the caption state
                captionsVisible = !captionsVisible;
                int currentIndex = pager.getCurrentItem();

                // First, change the current item's caption state with animation
                setPhotoCaptionState(currentIndex, captionsVisible, true);

                // Then update the other cached fragments without animation
                for (int i = 0; i < adapter.getCount(); i++) {

                    // Given the fragment index i, try to find a reference to it.
                    PhotoViewerFragment fragment = null;
                    {
                        // The entry may exist but be cleared by destroyItem, in which case get()
                        // returns null and the page is skipped.
                        WeakReference<Fragment> reference = adapter.fragmentCache.get(i);

                        if (reference != null) {
                            fragment = (PhotoViewerFragment) reference.get();
                        }
                    }

                    if ((i != currentIndex) && (fragment != null)) {

                        // Change the caption visibility but do NOT animate anything this time.
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                handled = true;
                break;

            case R.id.set_as_wallpaper:
                requestStoragePermissionAndSet();
                handled = true;
                break;

            case R.id.share:
                Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns "" for a position outside the photo_files array, otherwise the folder prefix plus
     * that filename; e.g. position 0 holding "a.jpg" gives
     * "Photogallery_1615822576_7a5c2d736e/gallery_0/a.jpg".
     */
    private String getPhotoPath(int position) {
        String filePath = "";
        String filesPath = "Photogallery_1615822576_7a5c2d736e/gallery_0/";
        Resources resources = getResources();
        String[] filenames = resources.getStringArray(R.array.Photogallery_1615822576_7a5c2d736e_photo_files);
        if ((position >= 0) && (position < filenames.length)) {
            String filename = filenames[position];
            if (filename != "") {
                filePath = filesPath + filename;
            }
        }
        return filePath;
    }
}
