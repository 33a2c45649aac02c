package buraco.cay.sozleri;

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
import android.content.res.AssetManager;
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
import android.support.v7.app.AlertDialog;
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
 * This class contains the images for the photo book, Gallery78612. It can optionally
 * allow users to set an image as the wallpaper, or share the image
 */
public class Gallery78612 extends AndromoActivity {
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Static, so one helper is shared by all instances of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Default constructor, nothing to be done in the base class.
     */
    public Gallery78612() {
        super();
    }

    int themeResId = -1;
    private int lastIndex = -1;

    /**
     * Whether or not to allow the Set as Wallpaper option
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestricted();

    /**
     * Whether or not to allow the Share as... option
     */
    private boolean shareEnabled = true;

    /**
     * Whether or not the system is currently setting the wallpaper. This boolean
     * is used solely for determining if a broadcast message within this activity
     * is from when this activity invoked the system to set the wallpaper.
     */
    private boolean wallpaperPending = false;

    /**
     * The broadcast receiver to be called when the wallpaper has been changed. This is used
     * to determine when to show the Toast message stating that the wallpaper was changed.
     * The receiver is registered when the activity starts up, and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * The size of the thumbnail in screen pixels
     */
    private int thumbnailSize = 0;

    /**
     * The number of columns when displaying them horizontally
     */
    private int columnCount = 0;

    /**
     * The type of layout to display (0 for a vertical list, 1 for a grid)
     */
    private int layoutMode = 1;

    /**
     * Copies the image represented by the column index layout position into
     * the public gallery storage location on the device.
     *
     * @param index the zero based index (column)
     * @param forWallpaper if true, the file name will be "wallpaper"
     * @return the URI representing the location of the image on the device
     */
    private Uri copyAssetToGallery(int index, boolean forWallpaper) {
        Uri imageUri = null;

        // Get the asset path of the image at the given index
        String destinationDirectoryPath;
        File destinationDirectory;
        String outputFileName;
        File destinationFile = null;
        String assetPath = getAssetPath(index);

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String sourceFileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot and takes only the last part, so "a.b.png"
                // gives ".png".
                String assetExtension = sourceFileName.substring(sourceFileName.
                        lastIndexOf("."));
                String fileExtension = assetExtension;
                String fileName = null;

                if (forWallpaper) {
                    if ((sourceFileName != null) && (!"".equals(sourceFileName))) {
                        fileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                        // Every wallpaper copy uses the base name "wallpaper". Repeated use adds
                        // wallpaper1, wallpaper2 and so on through buildUniqueFileUri.
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if ((sourceFileName == null) || ("".equals(sourceFileName))) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    } else {
                        fileName = sourceFileName;
                    }
                }

                // getExternalStoragePublicDirectory exists from API level 8. Earlier devices get
                // the same Pictures subfolder built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),  File.separator + "Çay Sözleri");
                } else {
                    destinationDirectoryPath = Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Çay Sözleri";
                    destinationDirectory = new File(destinationDirectoryPath);
                }

                // Make the folder if it doesn't already exist.
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }

                destinationDirectoryPath = destinationDirectory.getAbsolutePath();

                if (destinationDirectoryPath != null) {
                    outputFileName = buildUniqueFileUri(destinationDirectoryPath, fileName,
                            fileExtension);
                } else {
                    outputFileName = null;
                }

                if (outputFileName != null) {
                    imageUri = Uri.parse(outputFileName);

                    if (imageUri != null) {
                        // The File is rebuilt from the URI path, so it names exactly the file
                        // buildUniqueFileUri chose.
                        destinationFile = new File(imageUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    // Copy the asset into the gallery folder and let the media scanner know
                    try {
                        AssetManager assets = getResources().getAssets();
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK. Any IOException here is reported below, and the URI is still returned.
                        AssetFileDescriptor assetFd = assets.openFd(assetPath);

                        copyStream(assetFd, destinationFile);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // media store can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                imageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no chooser opens for it, and the user is told.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // Stays null when the asset path is empty or no destination could be built.
        return imageUri;
    }

    /**
     * Gets the asset path for the asset with the specified index. The base directory is
     * assumed to be the photo title of this image gallery.
     *
     * @param index the index of the item
     * @return the relative path for the asset
     */
    private String getAssetPath(int index) {
        String assetPath = "";

        // The position comes from the adapter, which lists R.array.Gallery78612_photo_index_files,
        // but the path is read from R.array.Gallery78612_photo_files. Both arrays must be in the
        // same order and at least as long, or the wrong image is used.
        String[] fileList = getResources().getStringArray(R.array.Gallery78612_photo_files);

        if (fileList[index] != "") {
            // Uses the same folder prefix as onBindViewHolder, so a thumbnail and its full-size
            // asset stay paired by position.
            assetPath = "Gallery78612/gallery_559866_182190_78612/" + fileList[index];
        }

        return assetPath;
    }

    /**
     * Gets the next available file name that doesn't currently exist.
     *
     * @param path the path the test location for this file
     * @param baseFileName the base file name for the photo file (with no path or extension)
     * @param extension the extension for the photo file
     * @return the file URI string for the first free file name
     */
    private static String buildUniqueFileUri(String path, String baseFileName, String extension) {
        String newFilePath = baseFileName + extension;
        int index = 0;
        File destinationFile = new File(path, newFilePath);

        // Append an increasing number to the base name until the file name is free.
        while (destinationFile.exists()) {
            index++;

            newFilePath = baseFileName + Integer.toString(index) + extension;
            destinationFile = new File(path, newFilePath);
        }

        // Returns a file URI for the first free name. With "wallpaper" and ".jpg" it tries
        // wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on. Earlier copies are never
        // overwritten.
        return "file://" + path + File.separator + newFilePath;
    }

    /**
     * Copies the source file descriptor to the destination file.
     *
     * @param source the source file descriptor
     * @param destination the destination file
     */
    private static void copyStream(AssetFileDescriptor source, File destination)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;
        int count;

        try {
            // The copy buffer holds 8 KB.
            byte[] data = new byte[8192];

            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destination));

            // read returns -1 at end of stream and may fill less than the 8 KB buffer, so only
            // count bytes are written each time.
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so copyAssetToGallery's own catch decides
            // what happens next.
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    // Closing the buffered output flushes its last bytes to the file. Without this
                    // the copy would be cut short.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Applies the image at the specified position as the current wallpaper.
     *
     * @param position the index of the image to apply
     */
    private void applyWallpaper(final int position) {
        if (wallpaperEnabled) {
            // From API level 9, or with a native setter, the image goes through a "set as"
            // chooser. Older devices set the wallpaper directly from the asset stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.supportsSetAsIntent()) {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        // Copy the file into the public pictures folder
                        Uri sourceUri = copyAssetToGallery(position, wallpaperEnabled);
                        Uri destinationUri = null;

                        // Look up the copy in the media store, or register it there
                        File destinationFile = new File(sourceUri.getPath());

                        String filePath = destinationFile.getAbsolutePath();
                        // Looks up the copy by its file path in the DATA column. An existing media
                        // store entry is then reused instead of inserting a second one.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {filePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Builds the content URI of the found row by appending its _ID to the
                            // images collection URI.
                            destinationUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        } else if (destinationFile.exists()) {
                            ContentValues values = new ContentValues();

                            values.put(MediaStore.Images.Media.DATA, filePath);
                            // Registers the file when the media scanner has not indexed it yet.
                            destinationUri = getContentResolver().
                                    insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        if (destinationUri != null) {
                            // ACTION_ATTACH_DATA lets the user choose which app uses the image,
                            // such as a wallpaper or contact photo setter.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(destinationUri, "image/*");
                            intent.putExtra("mimeType", "image/*");

                            Intent chooserIntent = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));

                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // Runs only when no activity can handle the chooser. It falls back
                                // to the live wallpaper picker, or else sets the wallpaper
                                // straight from the asset.
                                if (WallpaperSupport.canHandleMissingChooser()) {
                                    WallpaperSupport.handleMissingChooser(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast it causes shows
                                                // the success toast. It is cleared on failure so a
                                                // later, unrelated change shows nothing.
                                                wallpaperPending = true;

                                                Resources resources = getResources();
                                                AssetManager assetManager = resources.getAssets();

                                                InputStream inputStream = assetManager.
                                                        open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).
                                                            setStream(inputStream);
                                                } finally {
                                                    inputStream.close();
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e1) {
                                        // NOT EXPECTED AT ALL...
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Same flag handling as the fallback path: set before the change, and
                        // cleared if the stream cannot be opened or applied.
                        wallpaperPending = true;

                        Resources resources = getResources();
                        AssetManager assetManager = resources.getAssets();

                        InputStream inputStream = assetManager.open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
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
        return getResources().getStringArray(R.array.activity_000_classes);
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

    private int pendingPosition;

    int permissionRequestCode;
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean itemConsumed = true;
        // The item id carries the adapter position, as set by menu.add in onCreateContextMenu. The
        // group id chooses the action: 1 sets the wallpaper, 3 shares, and 2 does nothing. A
        // position of -1 is passed on to the base class.
        final int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        // The permission result arrives later in onRequestPermissionsResult, so
                        // the position is kept here. Request code 2 is the value that callback
                        // checks for.
                        pendingPosition = position;

                        if (ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED) {

                            // The rationale dialog is shown only when the system asks for it. Only
                            // the positive button goes on to request the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionRequestMessage =
                                        getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener =
                                        new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                ActivityCompat.requestPermissions(Gallery78612.this,
                                                        new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(Gallery78612.this);
                                builder.setMessage(permissionRequestMessage).setPositiveButton(android.R.string.ok, dialogClickListener).
                                        setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            // The permission is already granted, so the wallpaper is applied
                            // without waiting for a callback.
                            applyWallpaper(position);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent sharingIntent = null;

                        if (shareEnabled) {
                            sharingIntent = new Intent(Intent.ACTION_SEND);
                            // The type is always image/jpeg, whatever the asset's real extension
                            // is.
                            sharingIntent.setType("image/jpeg");

                            String assetPath = getAssetPath(position);
                            if (assetPath == "") {
                                sharingIntent = null;
                            } else {
                                // The asset is shared through the app's FileAssetProvider content
                                // URI, with the asset path appended. No copy is made to storage.
                                assetPath =
                                        "content://buraco.cay.sozleri.provider.FileAssetProvider/" +
                                                assetPath;
                                sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse(assetPath));
                                sharingIntent = Intent.createChooser(sharingIntent,
                                        getString(R.string.share_using));
                            }
                        }

                        if (sharingIntent != null) {
                            startActivity(sharingIntent);
                        }
                    }
                    break;
                default:
                    itemConsumed = super.onContextItemSelected(item);
                    break;
            }
        } else {
            itemConsumed = super.onContextItemSelected(item);
        }

        return itemConsumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy. Moving one without the other leaks the
        // receiver or makes unregisterReceiver throw.
        registerReceiver(wallpaperReceiver, filter);

        // The theme resource is read only while it is still -1.
        if (themeResId == -1) {
            themeResId = PreferenceHelper.getThemeResId(this);
        }

        setToolbarTitle(R.string.Gallery78612_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager =
                    (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth;
            int screenHeight;

            // Get the screen width and height
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            // Start with a third of the shorter screen side, then round the column count up
            // and spread the width evenly over those columns.
            thumbnailSize = Math.min(screenWidth / 3, screenHeight / 3);

            // Rounds the column count up when the width is not an exact multiple. At 1080x1920 the
            // start size is min(360, 640) = 360, giving 3 columns. At 1000x1920 it is 333, and
            // 1000 / 333 = 3 with a remainder, so the count becomes 4.
            columnCount = (screenWidth / thumbnailSize);
            if (columnCount < ((double)screenWidth / thumbnailSize)) {
                columnCount++;
            }

            // Spreads the full width over the rounded-up column count, so the final size is never
            // larger than the starting third. In the examples this gives 360 for 3 columns and
            // 1000 / 4 = 250 for 4 columns. In landscape 1920x1080 it gives 6 columns of 320.
            thumbnailSize = screenWidth / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // create an adapter and pass in the dataset
            adapter = new PhotoAdapter(this);

            // Spacing decoration is added only in grid mode, where layoutMode is 1.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            // set adapter on recyclerview
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is released here.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved in onContextItemSelected before the request was
                    // made.
                    applyWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * This class represents one photo on the index screen
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;

        int arrayResId = R.array.Gallery78612_photo_index_files;
        Resources resources =  getResources();
        String[] photoFiles = resources.getStringArray(arrayResId);
        private ImageCache imageCache = null;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                String extendedPath =
                        "Gallery78612/gallery_559866_182190_78612/" + photoFiles[position];
                // get bitmap and set it on holder
                ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail,
                        extendedPath);

                // The tag holds the path this view is waiting for. It is cleared below once a
                // cached drawable is set right away.
                thumbnailHolder.thumbnail.setTag(extendedPath);
                BitmapDrawable drawable = imageCache.getDrawable(extendedPath, task);

                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(photoView);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                // A long-click menu is attached only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View view) {
                // The position may be -1 while the adapter is changing, and it is passed on as is
                // in "index_position".
                int position = getAdapterPosition();
                try {
                    // The detail class is looked up by name.
                    Class cls = Class.forName("buraco.cay.sozleri.Gallery78612_Content");
                    Intent intent = new Intent(Gallery78612.this, cls);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    ActivityLauncher.start(Gallery78612.this, intent);
                } catch (ClassNotFoundException e) {
                    // Do nothing. We will stay on the same page.
                }
            }

            // Called when the user long-clicks on the item
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The menu item id is the adapter position, and the group id is what
                    // onContextItemSelected switches on.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * This class is used when a wallpaper is set. It provides text feedback to the user
     * indicating that the image was successfully changed.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started by this activity produce the toast, and the flag is
            // reset so each change is reported once.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
