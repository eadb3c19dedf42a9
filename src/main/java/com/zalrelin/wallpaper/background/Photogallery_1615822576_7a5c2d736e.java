/*
 * Shows a grid of bundled image assets and lets the user open one, set it as wallpaper, or share
 * it from a long-press menu. onCreate derives a square column width from the display, builds the
 * RecyclerView around PhotoAdapter, and registers a receiver for wallpaper-change broadcasts.
 * Choosing the wallpaper item checks the storage write permission, then applyWallpaper either
 * copies the asset to public storage and offers an ACTION_ATTACH_DATA chooser for its MediaStore
 * URI, or streams the asset straight into WallpaperManager. wallpaperPending is shared between the
 * direct path and WallpaperSetReceiver, which shows one success toast per pending request.
 */
package com.zalrelin.wallpaper.background;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements OnItemOpenListener so the adapter's view holders can call openContent with the tapped
 * position.
 */
public class Photogallery_1615822576_7a5c2d736e extends AndromoActivity implements OnItemOpenListener
{
    /**
     * Static, so one helper is shared by every instance; it is only consulted by canShowAds.
     */
    private static AndromoActivity.ActivityHelper adHelper = new AndromoActivity.ActivityHelper();
    /**
     * Evaluated once when the class loads. It gates the wallpaper menu item, the context-menu
     * registration and both wallpaper methods.
     */
    private static boolean canSetWallpaper = !IntentHelper.isWallpaperDisabled();
    /**
     * Never reassigned in this class, so the share item is offered for every photo.
     */
    private static boolean canShare = true;
    /**
     * -1 means not yet known; onCreate fills it from OptionsMenuHelper only while it still holds
     * -1.
     */
    int pageIndex = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on IOException or by
     * WallpaperSetReceiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Final so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recycler;
    PhotoAdapter adapter;
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid with spacing decoration; 0 or any other value gives a vertical list.
     */
    private int layoutMode = 1;
    /**
     * Set to 2 before asking for the permission; the rationale dialog passes it on, and
     * onRequestPermissionsResult only acts on code 2.
     */
    int pendingRequestCode;
    /**
     * Keeps the chosen photo across the permission round trip, since the result callback only
     * carries the request code.
     */
    private int selectedPosition;

    private Uri prepareWallpaperFile( int index, boolean forWallpaper )
    {
        File dstFile;
        Uri dstFileUri;
        String assetPath = getAssetPath( index );
        if ( assetPath != "" )
        {
            Uri assetUri = Uri.parse( assetPath);
            if ( assetUri != null )
            {
                String name;
                String extension;
                name = assetUri.getLastPathSegment();
                // The extension keeps its dot: for "sky.png" it is ".png".
                extension = name.substring( name.lastIndexOf( "." ) );
                // Wallpaper copies share one base name, so uniqueFileUri numbers them; other
                // copies keep the asset's own name.
                if (forWallpaper) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }
                File directory;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Fantasy Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Fantasy Wallpaper");
                }
                // If the folder cannot be created, opening the output stream in copyAsset throws
                // and the catch below removes the file.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String uniqueUri = directory.getAbsolutePath();
                if (uniqueUri != null) {
                    uniqueUri = uniqueFileUri(uniqueUri, name, extension);
                }
                if (uniqueUri != null) {
                    dstFileUri = Uri.parse(uniqueUri);
                    if (dstFileUri != null) {
                        dstFile = new File(dstFileUri.getPath());
                    } else {
                        dstFile = null;
                    }
                } else {
                    dstFileUri = null;
                    dstFile = null;
                }
                if (dstFile != null)
                {
                    try
                    {
                        // Get asset file descriptor
                        AssetFileDescriptor afd = getResources().getAssets().openFd( assetPath );

                        // A failed copy is logged and its partial file deleted. The URI is still
                        // returned, and with no file behind it no MediaStore row is made for it.
                        copyAsset( afd, dstFile );

                        // Notify the media scanner
                        Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstFileUri );
                        // The scan runs asynchronously, so getMediaUri cannot count on it having
                        // finished and falls back to inserting a row itself.
                        Photogallery_1615822576_7a5c2d736e.this.sendBroadcast( intent );
                    }
                    catch ( IOException ex )
                    {
                        ex.printStackTrace();
                        dstFile.delete();
                    }
                }
                return dstFileUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore content URI for a file by matching its absolute path against the DATA
     * column; a row with id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. With no row but an
     * existing file, it inserts a row holding only the path and returns the new URI; with no file
     * it returns null.
     */
    private static Uri getMediaUri( Context context, File imageFile )
    {
        final String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // moveToFirst is false for an empty result; when several rows share the path only the
        // first is used.
        if ( cursor != null && cursor.moveToFirst() )
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Closed before the early return; the no-match path closes the cursor below.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if ( cursor != null )
            cursor.close();
        if ( imageFile.exists() )
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
        }
        return null;
    }

    // Appends a number to the name until no file with that name exists
    private static String uniqueFileUri( String dirPath, String name, String extension )
    {
        String path = name + extension;
        File file = new File( dirPath, path );
        for (int i = 1; file.exists(); ++i)
        {
            path = name + i + extension;
            file = new File( dirPath, path );
        }
        return "file://" + dirPath + File.separator + path;
    }

    /**
     * Streams the asset into dstFile in 8 KB chunks until read reports end of stream. Errors are
     * logged and rethrown so prepareWallpaperFile can delete the partial file. The finally block
     * closes both streams, and an IOException while closing is rethrown as well.
     */
    private static void copyAsset( AssetFileDescriptor afd, File dstFile ) throws IOException
    {
        InputStream inStream = null;
        OutputStream outStream = null;
        try
        {
            final int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            inStream = new BufferedInputStream( afd.createInputStream() );
            outStream = new BufferedOutputStream( new FileOutputStream( dstFile ) );
            while ( true )
            {
                int len = inStream.read(buffer);
                // -1 marks end of stream; a read of zero bytes writes nothing and loops again.
                if ( len == -1 )
                {
                    break;
                }
                outStream.write( buffer, 0, len );
            }
        }
        catch ( IOException ex )
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if ( inStream != null )
                {
                    inStream.close();
                }
                if ( outStream != null )
                {
                    // Closing the buffered output flushes the last partial chunk; without it up to
                    // 8191 trailing bytes could stay unwritten.
                    outStream.close();
                }
            }
            catch ( IOException ex )
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Builds the asset path for a photo from the photo_files array, so entry "a.jpg" becomes
     * Photogallery_1615822576_7a5c2d736e/gallery_0/a.jpg. photoIndex is an adapter position taken
     * from the photo_index_files array, so both arrays must have the same length and order; an
     * index past the end throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath( int photoIndex )
    {
        String path = "";
        // The array is read from resources again on every call.
        String[] photoFiles = getResources().getStringArray( R.array.Photogallery_1615822576_7a5c2d736e_photo_files );
        if ( photoFiles[photoIndex] != "" )
        {
            path = "Photogallery_1615822576_7a5c2d736e" + "/";
            path += "gallery_0" + "/";

            path += photoFiles[photoIndex];
        }
        return path;
    }

    /**
     * On API 9 and later, or when WallpaperHelper.usesAttachIntent() is true, hands off to
     * setAsWallpaper and its chooser; otherwise writes the asset bytes directly with
     * WallpaperManager.setStream. Does nothing when canSetWallpaper is false.
     */
    private void applyWallpaper( int photoIndex )
    {
        if ( Photogallery_1615822576_7a5c2d736e.canSetWallpaper )
        {
            if ( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ) || WallpaperHelper.usesAttachIntent() )
            {
                setAsWallpaper( photoIndex );
            }
            else
            {
                String path = getAssetPath( photoIndex );
                if ( path != "" )
                {
                    try
                    {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it
                        // triggers finds the flag and toasts success; cleared on failure so a
                        // later wallpaper change does not toast.
                        wallpaperPending = true;
                        InputStream inStream = getResources().getAssets().open( path );
                        WallpaperManager wpm = WallpaperManager.getInstance( this );
                        wpm.setStream( inStream );
                        inStream.close();
                    }
                    catch ( IOException ex )
                    {
                        wallpaperPending = false;
                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                    }
                }
            }
        }
    }

    private void setAsWallpaper( int photoIndex )
    {
        if ( Photogallery_1615822576_7a5c2d736e.canSetWallpaper )
        {
            String path = getAssetPath( photoIndex );
            if (path != "")
            {
                Uri dstFileUri = prepareWallpaperFile( photoIndex, Photogallery_1615822576_7a5c2d736e.canSetWallpaper );
                File dstFile = new File( dstFileUri.getPath() );
                Uri mediaUri = getMediaUri( this, dstFile );
                // Null when the copy left no file behind; in that case nothing is launched and no
                // message is shown.
                if (mediaUri != null)
                {
                    Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
                    intent.setDataAndType( mediaUri, "image/*" );
                    intent.putExtra( "mimeType", "image/*" );
                    // The receiving app gets access to the content URI through these grant flags
                    // instead of needing storage permission of its own.
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                    Intent chooser = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
                    chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    try
                    {
                        startActivity(chooser);
                    }
                    catch ( ActivityNotFoundException ex )
                    {
                        // WallpaperHelper decides whether it deals with a missing handler; only if
                        // it declines does the direct setStream fallback run.
                        if (WallpaperHelper.handlesMissingActivity())
                        {
                            WallpaperHelper.handleMissingActivity( this );
                        }
                        else
                        {
                            try
                            {
                                if ( path != "" )
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        InputStream inStream = getResources().getAssets().open( path );
                                        WallpaperManager wpm = WallpaperManager.getInstance( this );
                                        wpm.setStream( inStream );
                                        inStream.close();
                                    }
                                    catch ( IOException e )
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                                    }
                                }
                            }
                            catch ( NullPointerException e2 )
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the content activity by name, so a missing class is ignored and the tap does nothing.
     * CLEAR_TOP removes any activities above an existing instance of it, and the position travels
     * in the "index_position" extra.
     */
    @Override
    public final void openContent( int index )
    {
        try
        {
            final Class<?> activityClass = Class.forName( "com.zalrelin.wallpaper.background.Photogallery_1615822576_7a5c2d736e_Content" );
            final Intent intent = new Intent( this, activityClass );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            intent.putExtra( "index_position", index );
            ActivityLauncher.start( this, intent );
        }
        catch ( ClassNotFoundException ex )
        {
        }
    }

    /**
     * Ads are switched off for this screen here; canShowAds still asks adHelper.
     */
    @Override
    protected final boolean isAdEnabled()
    {
        return false;
    }

    /**
     * Class names come from the activity_000_classes string array.
     */
    @Override
    public final String[] getActivityClassNames()
    {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected final String getActivityName()
    {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString( R.string.Photogallery_1615822576_7a5c2d736e_activity_title );
    }

    /**
     * Delegates to the shared helper with the "none" key.
     */
    @Override
    protected final boolean canShowAds()
    {
        return adHelper.allowsAds( this, "none" );
    }

    @Override
    protected final void setupLayout()
    {
        setContentView( R.layout.photo_index_main );
    }

    /**
     * After the superclass work, loads a banner into contentAdLayout; onCreate calls
     * AdManager.loadBannerAd on the same layout as well.
     */
    @Override
    public final void loadAds()
    {
        super.loadAds();

        LinearLayout layout = (LinearLayout)findViewById( R.id.contentAdLayout );
        AdManager.loadBannerAd( this, layout );
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id picks the action, matching
     * onCreateContextMenu: 1 is wallpaper, 3 is share. Groups 1 to 3 return true; other groups and
     * an id of -1, the value getAdapterPosition gives for an unbound holder, go to the superclass.
     */
    @Override
    public boolean onContextItemSelected( MenuItem item )
    {
        final int photoIndex = item.getItemId();
        if ( photoIndex != -1 )
        {
            switch ( item.getGroupId() )
            {
                case 1:
                    if (Photogallery_1615822576_7a5c2d736e.canSetWallpaper)
                    {
                        // Stored before any permission request so onRequestPermissionsResult can
                        // resume with the same photo.
                        pendingRequestCode = 2;
                        selectedPosition = photoIndex;

                        // When the permission is already held the wallpaper is applied now;
                        // otherwise a rationale dialog or a direct request with code 2 follows,
                        // and applyWallpaper runs later from onRequestPermissionsResult.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialog, final int which) {
                                        // One listener serves both buttons, so only OK requests
                                        // the permission; Cancel just closes the dialog.
                                        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1615822576_7a5c2d736e.this,
                                                    new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    Photogallery_1615822576_7a5c2d736e.this.pendingRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder =
                                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                                .setPositiveButton(android.R.string.ok, buttonClickListener).setNegativeButton(android.R.string.cancel, buttonClickListener);
                                android.support.v7.app.AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(this,
                                        new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            applyWallpaper(selectedPosition);
                        }
                    }
                    break;

                case 2:
                    // Not used
                    break;

                case 3:
                    if ( Photogallery_1615822576_7a5c2d736e.canShare )
                    {
                        Intent intent = null;
                        if ( Photogallery_1615822576_7a5c2d736e.canShare )
                        {
                            intent = new Intent( Intent.ACTION_SEND );
                            intent.setType( "image/jpeg" );

                            String assetPath = getAssetPath( photoIndex );
                            if ( assetPath != "" )
                            {
                                intent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "content://com.zalrelin.wallpaper.background.provider.FileAssetProvider/" + assetPath ) );
                                intent = Intent.createChooser( intent, getString( R.string.share_using ) );
                            }
                            else
                            {
                                intent = null;
                            }
                        }
                        if ( intent != null )
                        {
                            startActivity( intent );
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected( item );
            }
            return true;
        }
        return super.onContextItemSelected( item );
    }

    /**
     * The receiver is registered right after the superclass setup so a wallpaper change during
     * this activity's life can end a pending request.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        final IntentFilter filter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        registerReceiver( wallpaperReceiver, filter );

        if ( pageIndex  == -1 )
        {
            pageIndex = OptionsMenuHelper.getPageIndex( this );
        }
        setTitleResource( R.string.Photogallery_1615822576_7a5c2d736e_activity_title );

        recycler = (RecyclerView)findViewById(R.id.recycler);
        if (recycler != null)
        {
            Display display = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
            // Worked example on a 1000x1800 display: min(333, 600) = 333; 1000 / 333 = 3, but 3 <
            // 3.003, so spanCount becomes 4 and columnWidth 1000 / 4 = 250. Rounding the span up
            // keeps columns no wider than a third of the shorter screen side; on 1080x1920 it
            // gives 3 columns of 360.
            columnWidth = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
            spanCount = display.getWidth() / columnWidth;
            if ( spanCount < ( display.getWidth() / (double)columnWidth ) )
            {
                spanCount += 1;
            }
            columnWidth = display.getWidth() / spanCount;

            // Item changes will not resize the RecyclerView itself.
            recycler.setHasFixedSize( true );

            // layoutMode is fixed at 1 in this class, so the grid branch is the one taken.
            switch ( layoutMode )
            {
                case 0:
                    layoutManager = new LinearLayoutManager( this );
                    break;
                case 1:
                    layoutManager = new GridLayoutManager( this, spanCount );
                    break;
                default:
                    layoutManager = new LinearLayoutManager( this );
                    break;
            }
            recycler.setLayoutManager( layoutManager );

            // specify an adapter
            adapter = new PhotoAdapter( this, columnWidth, this );
            // The activity is passed as the listener, so holder taps reach openContent.
            if ( layoutMode == 1 )
            {
                recycler.addItemDecoration( new GridSpacingDecoration( this, 4.0f ) );
            }
            recycler.setAdapter( adapter );
        }

        LinearLayout layout = (LinearLayout)findViewById( R.id.contentAdLayout );
        AdManager.loadBannerAd( this, layout );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        return super.onCreateOptionsMenu( menu );
    }

    /**
     * Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Both request paths use code 2. A denial or an empty result does nothing and shows no
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(selectedPosition);
                }
                break;
            }

            default: {
                // Pass all other requests on.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Binds one square thumbnail per entry of photo_index_files, sized to the column width from
     * onCreate. Static, so it reaches the activity only through the listener it is given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private AdManager imageCache = null;

        /**
         * Taps open the photo through the listener; a long press builds the context menu whose
         * item ids are this holder's adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnItemOpenListener clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, OnItemOpenListener itemClickListener) {
                super(view);

                clickListener = itemClickListener;
                view.setOnClickListener(this);
                // Since canShare is never reassigned, every holder gets the context-menu listener.
                if ((Photogallery_1615822576_7a5c2d736e.canSetWallpaper || Photogallery_1615822576_7a5c2d736e.canShare)) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View v) {
                if ( clickListener != null )
                {
                    // Can be -1 if the tap lands during a layout change; the value is passed to
                    // openContent unchanged.
                    final int clickPosition = getAdapterPosition();
                    clickListener.openContent( clickPosition );
                }
            }

            @Override
            public final void onCreateContextMenu( ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo )
            {
                final int menuIndex = getAdapterPosition();
                contextMenu.setHeaderTitle( R.string.photo_context_menu_title );
                if ( Photogallery_1615822576_7a5c2d736e.canSetWallpaper )
                {
                    // Group ids 1 and 3 are the ones onContextItemSelected switches on; both use
                    // order 0, so they appear in insertion order.
                    contextMenu.add( 1, menuIndex, 0, R.string.photo_context_menu_wallpaper );
                }
                if ( Photogallery_1615822576_7a5c2d736e.canShare )
                {
                    contextMenu.add( 3, menuIndex, 0, R.string.photo_context_menu_share );
                }
            }
        }

        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoFilesArrayId = R.array.Photogallery_1615822576_7a5c2d736e_photo_index_files;
        String[] fileNames;
        private OnItemOpenListener listener;
        Resources resources;

        public PhotoAdapter( Context context, int imageSize, OnItemOpenListener itemClickListener )
        {
            inflater = LayoutInflater.from( context );
            imageCache = AdManager.getInstance( context );
            resources = context.getResources();
            fileNames = resources.getStringArray(photoFilesArrayId);

            thumbnailSize = imageSize;
            listener = itemClickListener;
        }

        @Override
        public final int getItemCount() 
        {
            return fileNames.length;
        }

        /**
         * Builds the same folder prefix as getAssetPath, here with names from the index array. The
         * view is tagged with the path before getDrawable; a drawable returned at once is shown
         * and the tag cleared, otherwise the image is left to thumbnailCallback, which holds the
         * same view and path. Until then a recycled holder keeps its previous drawable.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) 
        {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if (viewHolder != null) 
            {
                if ( viewHolder.thumbnail != null )
                {
                    String path = "Photogallery_1615822576_7a5c2d736e" + "/";
                    path += "gallery_" + 0 + "/";
                    String assetPath = path + fileNames[position];
                    ThumbnailCallback thumbnailCallback = new ThumbnailCallback(viewHolder.thumbnail, assetPath);
                    viewHolder.thumbnail.setTag(assetPath);
                    final BitmapDrawable thumbnail = imageCache.getDrawable(assetPath, thumbnailCallback);
                    if (thumbnail != null) {
                        viewHolder.thumbnail.setImageDrawable(thumbnail);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
         * used to resolve layout parameters.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) 
        {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate( R.layout.index_grid_entry, parent, false );
            return new PhotoViewHolder( view, thumbnailSize, listener );
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending. Any wallpaper change
     * while the flag is set counts as success, whoever made it, and clearing the flag limits each
     * request to one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            if ( wallpaperPending )
            {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperPending = false;
            }
        }
    }
}
