/*
 * Shows the bundled gallery images as a grid of thumbnails. Tapping one opens a detail activity at
 * that index, and a long press offers a menu to set the image as wallpaper or to share it.
 * onCreate sizes the thumbnails from the display and attaches PhotoAdapter, whose view holders
 * build the context menu: the item id carries the adapter position and the group id carries the
 * action. Wallpaper requests go through a storage permission check and then to setAsWallpaper,
 * with selectedItemId kept across the permission round trip. setAsWallpaper copies the asset to
 * the public pictures folder, finds or creates its MediaStore row and opens a set-as chooser, or
 * writes the wallpaper directly. wallpaperPending links a direct write to WallpaperReceiver, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package buraco.cay.sozleri;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.content.ContextCompat;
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

public class Gallery78610 extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares one checker; isParentReachable passes it
     * this activity and the string "material".
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    // User options
    int customWindowColor = -1;
    private int lastIndex = -1;
    /**
     * Read once when the activity is constructed. When false, onCreateContextMenu adds no
     * wallpaper item and setAsWallpaper skips both of its branches.
     */
    private boolean canSetWallpaper = !DeviceCheck.isRestricted();
    private boolean canShare = true;
    /**
     * Set true just before a direct WallpaperManager write and reset on an IOException or by
     * WallpaperReceiver, so the success toast follows only this activity's own direct writes.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds the adapter position while the asynchronous permission request is pending, so
     * onRequestPermissionsResult can act on the same image.
     */
    private int selectedItemId;

    PhotoAdapter adapter;
    /**
     * Set to 2 before the permission request, because the rationale dialog's listener reads this
     * field later rather than a literal.
     */
    int requestCode;

    // This allows us to maintain a reference to the broadcast receiver for registration and deregistration in onCreate / onDestroy.
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // Standard RecyclerView settings
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both values stay 0 until onCreate computes them; view holders read thumbnailSize when they
     * size their thumbnails.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;

    /**
     * Copies an asset to external storage and returns a file URI for the copy. The name comes from
     * the asset's last path segment. A wallpaper copy keeps the extension but is renamed, so
     * "photo.png" becomes "wallpaper.png", then "wallpaper1.png" and so on as earlier copies pile
     * up. After the copy, a media scan is broadcast so gallery apps pick up the file.
     */
    private Uri copyAssetToGallery(int index, boolean isWallPaper) {
        // Get the path of the asset
        String assetUrl = getAssetPath(index);
        if (assetUrl != "") {
            Uri uri = Uri.parse(assetUrl);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // Takes the text from the last dot onward, dot included, so "a.b.png" yields
                // ".png".
                String extension = filename.substring(filename.lastIndexOf("."));
                // Wallpaper copies are saved under the name "wallpaper"
                if (isWallPaper) {
                    // Only the base name is replaced; the extension found above is recomputed from
                    // the same segment and kept.
                    if ((filename != null) && (!"".equals(filename))) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // Non-wallpaper copies keep the asset's own file name and extension.
                    if ((filename == null) || ("".equals(filename))) {
                        filename = "image";
                        extension = ".jpg";
                    }
                }
                File picturesDirectory;
                // From Froyo onward the platform supplies the public Pictures directory; earlier
                // builds assemble the same "Pictures" path by hand under the storage root. Both
                // end in the same app subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Çay Sözleri");
                } else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Çay Sözleri");
                }
                // Creates the folder and any missing parent folders on first use.
                if (!picturesDirectory.exists()) {
                    picturesDirectory.mkdirs();
                }
                String path = picturesDirectory.getAbsolutePath();
                if (path != null) {
                    path = uniqueFileUri(path, filename, extension);
                }

                File save;
                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null) {
                        save = new File(uri.getPath());
                    } else {
                        save = null;
                    }
                } else {
                    uri = null;
                    save = null;
                }
                if (save != null) {
                    try {
                        AssetFileDescriptor imageAsset = this.getResources().getAssets().openFd(assetUrl);
                        copyAsset(imageAsset, save);
                        // The scan broadcast returns before indexing finishes, so the MediaStore
                        // query in setAsWallpaper may not find the file yet. That is why
                        // setAsWallpaper can insert a row itself.
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(scanFileIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no chooser opens for it, and the user is told.
                        save.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // A non-null result means only that a target path was chosen. A copy that throws
                // is reported and removed here, and its URI is still returned.
                return uri;
            }
        }
        return null;
    }

    /**
     * Maps a list position to an asset path by reading R.array.Gallery78610_photo_files and
     * prefixing the gallery folder. The index must lie within that array. PhotoAdapter draws its
     * thumbnails from a different array, so the two arrays must list images in the same order for
     * a position to mean the same picture.
     */
    private String getAssetPath(int index) {
        int photoFileArrayId = R.array.Gallery78610_photo_files;
        String[] photoFileNameArray = this.getResources().getStringArray(photoFileArrayId);
        String assetPath = "";

        // Get the proper file name and path based on the position of the image
        if (photoFileNameArray[index] != "") {
            String directory = "Gallery78610/";
            String zipPath = "gallery_559866_182190_78610";
            assetPath = directory + zipPath + "/" + photoFileNameArray[index];
        }

        return assetPath;
    }

    private static String uniqueFileUri(String directory, String name, String extension) {
        String filename = name + extension;
        File f = new File(directory, filename);
        int i = 0;
        while (f.exists()) {
            i++;
            filename = name + i + extension;
            f = new File(directory, filename);
        }
        return "file://" + directory + File.separator + filename;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Any read or write error is printed and
     * rethrown to the caller, which deletes the partial file. Both streams are closed in the
     * finally block, and the buffered output is flushed to disk when it is closed.
     */
    private static void copyAsset(AssetFileDescriptor imageAsset, File save)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(imageAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(save));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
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
     * Uses one of two routes. When wallpaper is allowed and the build is Gingerbread or later, or
     * WallpaperSupport reports set-as support, the image is copied to the gallery, given a
     * MediaStore content URI and handed to an ACTION_ATTACH_DATA chooser. Otherwise the asset
     * stream is written straight to WallpaperManager. The copy is made with the wallpaper flag, so
     * it is saved under the "wallpaper" name.
     */
    private void setAsWallpaper(int index) {
        // Before Gingerbread the wallpaper is set directly from the asset unless the set-as chooser is supported
        if (canSetWallpaper && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.supportsSetAsIntent())) {
            if (canSetWallpaper) {
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    Uri image = copyAssetToGallery(index, canSetWallpaper);
                    File f = new File(image.getPath());
                    String filePath = f.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    Uri uri = null;
                    // Looks up the copy's row by matching its absolute path in the DATA column and
                    // reads only _ID. A row with id 42 gives EXTERNAL_CONTENT_URI followed by
                    // "/42".
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed whether or not a row matched, and before the chooser
                    // starts.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        // ACTION_ATTACH_DATA lets the user pick the app that applies the image.
                        // The type is also sent as a "mimeType" extra alongside the data type, and
                        // NEW_TASK is added to the chooser intent.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Runs when no activity can take the chooser. WallpaperSupport gets
                            // the first chance; otherwise the wallpaper is written directly from
                            // the asset.
                            if (WallpaperSupport.canHandleMissingChooser()) {
                                WallpaperSupport.handleMissingChooser(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Set before setStream, so the wallpaper-changed
                                            // broadcast that follows the write finds it true; it
                                            // is reset on failure so no success toast appears.
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } finally {
                                                // Closed in finally, so the asset stream is released
                                                // even if setStream throws.
                                                stream.close();
                                            }
                                        } catch (IOException ioEx) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignored
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Direct route: no gallery copy or chooser, just the asset stream written to
            // WallpaperManager, with the same pending flag and failure toast.
            if (canSetWallpaper) {
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ioEx) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a string array resource rather than from code.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decodes a menu choice made in onCreateContextMenu. The item id is the adapter position;
     * group 1 means wallpaper and group 3 means share. Group 2 is accepted and does nothing. Other
     * groups, or a position of NO_POSITION, are passed to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int index = item.getItemId();
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    // Attempt to set the image as the wallpaper
                    if (canSetWallpaper) {
                        requestCode = 2;
                        selectedItemId = index;
                        // Request Android Marshmallow or higher to explicitly allow the permission to save to external storage
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery78610.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Attempt to share the image
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed as JPEG whatever the asset's extension.
                            intent.setType("image/jpeg");
                            String assetPath = this.getAssetPath(index);
                            if (assetPath != "") {
                                // The stream extra is a content URI built from the app's provider
                                // authority with the asset path appended, so sharing makes no copy
                                // on external storage.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.cay.sozleri.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Register wallpaper intent receiver
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole lifetime and paired with unregisterReceiver in
        // onDestroy. It receives every wallpaper change, but acts only while wallpaperPending is
        // set.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 marks the color as not yet loaded, so the preference is read only on the first
        // creation.
        if (customWindowColor == -1) {
            // Custom window color support
            customWindowColor = PreferenceHelper.getCustomWindowColor(this);
        }

        this.setToolbarTitle(R.string.Gallery78610_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side. On a 1920x1080 landscape display
            // this gives min(640, 360) = 360 and 1920 / 360 = 5 columns. Because 1920 / 360.0 is
            // about 5.33, the count rises to 6, and the size becomes 1920 / 6 = 320. On 1080x1920
            // the division is exact, leaving 3 columns of 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount++;
            }
            // Recomputed from the final column count so the columns fill the width, with at most a
            // few leftover pixels from integer division.
            this.thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    // Linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Grid layout manager
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // Linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set the adapter
            adapter = new PhotoAdapter(this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                // This adds a little padding to the grid thumbnails
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad is requested even when no recycler view was found.
        AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 matches both request paths in onContextItemSelected. Denial does nothing, and
            // the stored selectedItemId stays until the next request overwrites it.
            case 2:
                // If the request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    setAsWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies one thumbnail per entry of R.array.Gallery78610_photo_index_files, and that array's
     * length is the item count. It reads the outer activity's resources when constructed, so it is
     * created in onCreate after the activity exists.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        int photoFilesArrayId = R.array.Gallery78610_photo_index_files;
        Resources resources = Gallery78610.this.getResources();
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);
        private final LayoutInflater inflater;
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder thisHolder = (PhotoViewHolder) holder;
            if ((thisHolder != null) && (thisHolder.thumbnail != null)) {
                // Uses the same folder prefix as getAssetPath, but takes the name from the
                // index-files array.
                String asset = "Gallery78610/" + "gallery_559866_182190_78610" + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(thisHolder.thumbnail, asset);
                // The ImageView can be recycled if this tag is modified
                thisHolder.thumbnail.setTag(asset);
                // If the image is cached in memory, use it; otherwise execute the async task
                BitmapDrawable image = imageCache.getDrawable(asset, task);
                if (image != null) {
                    thisHolder.thumbnail.setImageDrawable(image);
                    // The ImageView will not be recycled
                    thisHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without attaching to the parent; the RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * Wires each grid cell to the detail activity on tap and to the context menu on long
         * press.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                // This is the element that will trigger onClick
                itemView.setOnClickListener(this);
                // The context menu listener is registered only when at least one menu action is
                // enabled, so a long press on a cell with nothing to offer opens no menu.
                if (canSetWallpaper || canShare) {
                    // This is the element that will trigger onCreateContextMenu
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // The position is sent as is in the "index_position" extra; the detail activity
                // reads the image at that index.
                int index = getAdapterPosition();
                try {
                    // The detail activity is loaded by name.
                    Class<?> detailActivityClass = Class.forName("buraco.cay.sozleri.Gallery78610_Content");
                    Intent intent = new Intent(Gallery78610.this, detailActivityClass);
                    // CLEAR_TOP reuses an existing detail activity in the task instead of stacking
                    // another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Share the index of the clicked position
                    intent.putExtra("index_position", index);
                    ActivityLauncher.start(Gallery78610.this, intent);
                } catch (ClassNotFoundException e) {
                    // We did not find the Content file
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the item id, and groups 1 and 3 match the cases in
                // onContextItemSelected.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // This is a request for a wallpaper
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    // This is a request to share
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner class so it can read and clear the outer activity's wallpaperPending. The toast
     * appears once per direct write, and resetting the flag keeps later wallpaper changes by other
     * apps from showing it.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
