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
 * Photo index screen. It shows the gallery's assets as square thumbnails. A tap opens the content
 * activity at that position, and a long press offers "set as wallpaper" (menu group 1) and "share"
 * (menu group 3).
 */
public class Gallery78611 extends AndromoActivity {
   // Layout modes of the photo index
   private final static int LINEAR = 0;

   private final static int GRID = 1;

   /**
    * Static, so every instance of this activity shares one checker.
    */
   private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

   /** RecyclerView instance that displays the list of entries **/
   protected RecyclerView  recyclerView;
   protected RecyclerView.LayoutManager layoutManager;

   int     defaultLayoutMode      = -1;

   private int     lastSelectedIndex   = -1; private int spanCount = 0;

   /**
    * Evaluated once, when the activity is constructed. The context menu and setAsWallpaper both
    * read it.
    */
   private boolean wallpaperAllowed    = !DeviceCheck.isRestricted();
   private boolean shareAllowed        = true;
   /**
    * Set just before a direct WallpaperManager.setStream and cleared on failure or by
    * WallpaperReceiver. The success toast appears only while it is true, so the chooser path never
    * produces one.
    */
   private boolean wallpaperPending    = false;

   // Receiver that confirms the wallpaper has been set
   private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
   PhotoAdapter adapter;
   /**
    * Position remembered while the storage permission dialog is open, so
    * onRequestPermissionsResult can resume with it.
    */
   private int pendingPosition;
   /**
    * Set to 2 before a permission request. It must match the case in onRequestPermissionsResult
    * and the literal 2 used in onContextItemSelected.
    */
   int permissionRequestCode;

   private int thumbnailSize   = 0;

   private int layoutMode = GRID;

   /**
    * Copies designated asset to the public pictures folder.
    * Returns the URI of the copied file, or null if the asset path could not be resolved.
    *
    * @param position      Position of wallpaper in main phot array.
    * @param wallpaper     Whether the copy is named as a wallpaper.
    * @return URI of the wallpaper image file saved on the filesystem.
    */
   private Uri copyAssetToPictures(int position, boolean wallpaper) {
      // Asset path
      String assetPath = getAssetPath(position);
      if (assetPath == "")
         return null;

      // Get path from URI
      Uri         uri            = Uri.parse(assetPath);
      if (uri == null)
         return null;

      // Choose output file name and extension
      String uriPath = uri.getLastPathSegment();
      String ext = uriPath.substring(uriPath.lastIndexOf("."));
      String filename = uriPath;
      if (wallpaper) {
         if (uriPath != null && !"".equals(uriPath)) {
            ext = uriPath.substring(uriPath.lastIndexOf("."));
            filename = "wallpaper";
         } else {
            filename = "wallpaper";
            ext = ".jpg";
         }
      } else {
         if (uriPath == null || "".equals(uriPath)) {
            filename = "image";
            ext = ".jpg";
         }
      }

      // Build pictures folder intent, create folder if necessary
      File picturesDir;
      // getExternalStoragePublicDirectory exists from API 8. Older devices get the same
      // "Pictures/Çay Sözleri" path built by hand.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
         picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            File.separator + "Çay Sözleri");
      }
      else {
         picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
            File.separator + "Çay Sözleri");
      }
      // The folder is created on first use and found existing on later calls.
      if (!picturesDir.exists())
         picturesDir.mkdirs();


      // Get output file URL for filesystem copy
      String outputPath = picturesDir.getAbsolutePath();
      String outputUrl = null;
      if (outputPath != null)
         outputUrl = buildUniqueFileUrl(outputPath, filename, ext);
      Uri outputUri = null;
      File outputFile = null;
      if (outputUrl != null) {
         outputUri = Uri.parse(outputUrl);
         if (outputUri != null) {
            outputFile = new File(outputUri.getPath());
         }
      }

      // Write output file
      if (outputFile != null) {
         try {
            AssetManager        assetManager = getResources().getAssets();
            AssetFileDescriptor descriptor   = assetManager.openFd(assetPath);
            copyStream(descriptor, outputFile);

            // Broadcast that media file is available
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
            sendBroadcast(mediaScanIntent);
         } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so no chooser opens for it, and the user is told.
            outputFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
         }
      }

      // Returned even when the copy threw, so a non-null URI does not prove the file was written.
      // setAsWallpaper checks f.exists() before inserting it.
      return outputUri;
   }

   /**
    * Returns the path to the asset file for the indicated photo index.
    * @param index Index of photo in the main photo list.
    * @return Path of the asset file containing the photo.
    */
   private String getAssetPath(int index) {
      String path = "";
      String[] filenames = getResources().getStringArray(R.array.Gallery78611_photo_files);
      if (filenames[index] != "") {
         // Same asset folder as the thumbnails in PhotoAdapter. The index must be within
         // R.array.Gallery78611_photo_files, or the array access throws.
         path = "Gallery78611/gallery_559866_182190_78611/" + filenames[index];
      }
      return path;
   }

   /**
    * This method generates a unique file URL from the given base name and file type.
    *
    * @param parentUrl   Parent folder path.
    * @param baseName    File base name.
    * @param type        File type.
    * @return            Unique file URL.
    */
   private static String buildUniqueFileUrl(String parentUrl, String baseName, String type) {
      // Appends a counter until the name is free. Example: if "wallpaper.jpg" and "wallpaper1.jpg"
      // exist, the result is ".../wallpaper2.jpg".
      final String url = baseName + type;
      File file = new File(parentUrl, url);
      int  i    = 0;
      while (file.exists()) {
         file = new File(parentUrl, baseName + (++i) + type);
      }

      return "file://" + parentUrl + File.separator + file.getName();
   }

   /**
    * Utility method to copy an asset to a file.
    * @param input   Asset file descriptor to read from.
    * @param outFile Destination file.
    * @throws IOException Possibly generated by stream copying code.
    */
   private static void copyStream(AssetFileDescriptor input, File outFile) throws IOException {
      InputStream     is = null;
      OutputStream    os = null;

      try {
         byte[]      buf = new byte[8192];
         is = new BufferedInputStream(input.createInputStream());
         os = new BufferedOutputStream(new FileOutputStream(outFile));
         int         len = 0;

         // read() returns -1 only at end of stream. It may fill less than the buffer, so only len
         // bytes are written each time.
         while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
         }
      } catch (IOException ioe) {
         ioe.printStackTrace();
         // Rethrown so copyAssetToPictures skips the media scan broadcast for a failed copy.
         throw ioe;
      } finally {
         // Streams are closed whether or not the copy succeeded. An exception thrown here replaces
         // any exception already propagating from the try block.
         try {
            if (is != null) {
               is.close();
            }
            if (os != null) {
               os.close();
            }
         } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
         }
      }
   }

   /**
    * Sets the wallpaper to the photo corresponding to the provided position in the main photo array.
    */
   private void setAsWallpaper(int position) {
      // Two routes. Before API 9, unless WallpaperSupport prefers the chooser, the asset stream
      // goes straight to WallpaperManager. Otherwise the asset is copied to Pictures and offered
      // to the system "Set as" chooser.
      if (wallpaperAllowed) {
         // Older device - use very simple way of setting wallpaper
         if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
            !WallpaperSupport.supportsSetAsIntent()) {
            // Asset path
            String path = getAssetPath(position);
            if (path != "") {
               try {
                  // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
                  // finds it set.
                  wallpaperPending = true;
                  AssetManager assetManager = this.getResources().getAssets();
                  InputStream stream = assetManager.open(path);
                  try {
                     WallpaperManager.getInstance(this).setStream(stream);
                  } finally {
                     stream.close();
                  }
               } catch (IOException e) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         }

         else {
            // Use more advanced technique of copying to photo gallery and using that URI.
            if (wallpaperAllowed) {
               String path = getAssetPath(position);
               if (path != "") {
                  Uri contentUri = null;
                  // wallpaperAllowed is true inside this branch, so the copy is named "wallpaper"
                  // plus the asset's extension (for example "wallpaper.jpg", then
                  // "wallpaper1.jpg").
                  Uri fileUri = copyAssetToPictures(position, wallpaperAllowed);

                  // Look up the copied file in the media store, or add it there.
                  final File   f        = new File(fileUri.getPath());
                  final String absolute = f.getAbsolutePath();

                  // Looks for an existing MediaStore row by its _data path and reuses its id. This
                  // avoids adding a duplicate row when the scanner has already indexed the file.
                  Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                     new String[] {MediaStore.Images.ImageColumns._ID}, "_data=? ", new String[]{absolute},
                     null);
                  if (cursor != null && cursor.moveToFirst()) {
                     int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                     contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
                  } else if (f.exists()) {
                     ContentValues values = new ContentValues();
                     values.put(MediaStore.Images.Media.DATA, absolute);
                     contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
                  }
                  if (cursor != null)
                     cursor.close();

                  // If the file was neither found nor inserted, nothing further happens and no
                  // further message is shown.
                  if (contentUri != null) {
                     Intent   intent  = new Intent(Intent.ACTION_ATTACH_DATA);
                     String mimeType = "image/*";
                     intent.setDataAndType(contentUri, mimeType);
                     intent.putExtra("mimeType", mimeType);
                     String title = getString(R.string.set_as_chooser_title);
                     Intent chooserIntent = Intent.createChooser(intent, title);
                     // Needed because the chooser is started as its own task.
                     chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     try {
                        startActivity(chooserIntent);
                     } catch (ActivityNotFoundException e) {
                        // No app handles ACTION_ATTACH_DATA. The WallpaperSupport fallback is
                        // tried first, then a direct setStream from the asset.
                        if (WallpaperSupport.canHandleMissingChooser()) {
                           WallpaperSupport.handleMissingChooser(this);
                        } else {
                           try {
                              if (path != "") {
                                 try {
                                    wallpaperPending = true;
                                    AssetManager assetManager = this.getResources().getAssets();
                                    InputStream  stream       = assetManager.open(path);
                                    try {
                                       WallpaperManager.getInstance(this).setStream(stream);
                                    } finally {
                                       stream.close();
                                    }
                                 } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                 }
                              }
                           } catch (NullPointerException npe) {
                              // Fail silently when setting the wallpaper directly.
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override protected String  getActivityTypeForAnalytics()   { return "Photo Index"; }
   @Override protected boolean isDetailActivity()              { return false; }

   /** No custom window color handling **/
   @Override protected boolean getHandleCustomWindowColor()    { return false; }

   @Override public String[] getParentClassNamesArray()        { return getResources().getStringArray(R.array.activity_000_classes); }
   @Override protected boolean isParentReachable()             { return parentChecker.isReachable(this, "material"); }
   @Override protected boolean isToolbarEnabled()              { return true; }

   /** Called when the activity is first launched **/
   @Override public void onCreate(Bundle savedInstanceState)  {
      super.onCreate(savedInstanceState);

      // Register a receiver to handle confirmation of wallpaper set
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Registered here and unregistered in onDestroy. The two calls must stay paired, or
      // unregisterReceiver throws or the receiver leaks.
      registerReceiver(wallpaperReceiver, intentFilter);

      // Read prefs per instance
      if (defaultLayoutMode == -1) {
         // Read only once per instance, while the field still holds -1.
         defaultLayoutMode = PreferenceHelper.readDefaultLayoutMode(this);
      }

      // Set toolbar title
      setToolbarTitle(R.string.Gallery78611_activity_title);

      // Initialize recycler view
      this.recyclerView = findViewById(R.id.recycler);

      // Initialize layout
      if (recyclerView != null) {
         Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

         // Calculate thumbnail size and span count.
         // Try to make the number of preferred-size thumbnails fit in a 3 x 3 grid.
         thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
         spanCount = display.getWidth() / thumbnailSize;
         if (spanCount < (double) display.getWidth() / thumbnailSize)
            spanCount++;
         thumbnailSize = display.getWidth() / spanCount;

         // Initialize LayoutManager which is used to position items
         recyclerView.setHasFixedSize(true);
         // layoutMode is only ever assigned GRID, so the grid branch is taken.
         switch (layoutMode) {
            case GRID:
               layoutManager = new GridLayoutManager(this, spanCount);
               break;
            case LINEAR:
               layoutManager = new LinearLayoutManager(this);
               break;
            default:
               layoutManager = new LinearLayoutManager(this);
               break;
         }
         recyclerView.setLayoutManager(layoutManager);

         // Initialize adapter
         adapter = new PhotoAdapter(this);

         // Add item decorator for margin/space management
         if (layoutMode == GRID) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(this));
         }

         // Set the adapter for the view.
         recyclerView.setAdapter(adapter);
      }

      // Setup ad layout
      LinearLayout adLayout = findViewById(R.id.contentAdLayout);
      AdHelper.loadAd(this, adLayout);
   }

   @Override protected void setContentView()                   { setContentView(R.layout.photo_index_main); }

   /** Handle permissions request results **/
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case 2:
            // An empty grantResults array (request cancelled) or a denial leaves the wallpaper
            // unset without any message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               setAsWallpaper(pendingPosition);
            }
            break;
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
      }
   }

   public final class PhotoAdapter extends RecyclerView.Adapter {

      private Context context;

      // Internal members for caching images
      private ImageCache imageCache = null;

      // Inflater used to create item layouts
      private final LayoutInflater inflater;

      // Resources and arrays used to populate main list
      int photoArrayId = R.array.Gallery78611_photo_index_files;
      Resources resources = getResources();
      /**
       * Initialised when the adapter is constructed, using the enclosing activity's resources.
       */
      String photoNames[] = resources.getStringArray(photoArrayId);

      public PhotoAdapter(Context context) {
         this.context = context;

         this.imageCache = ImageCache.getInstance(context);

         // Initialize itemview inflater (instantiates view code from layout files)
         inflater = LayoutInflater.from(context);
      }

      @Override public int getItemCount() {
         // Positions index photo_index_files here but photo_files in getAssetPath, so the two
         // arrays must have the same length and order.
         return photoNames.length;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

         // Create image load task and asynchronously set image
         if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
            String myPath = "Gallery78611/gallery_559866_182190_78611/" + photoNames[position];
            ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, myPath);
            // The tag records the path this view is waiting for. It is cleared when a cached
            // drawable is applied straight away.
            thumbnailHolder.thumbnail.setTag(myPath);
            BitmapDrawable cached = imageCache.getDrawable(myPath, task);
            if (cached != null) {
               thumbnailHolder.thumbnail.setImageDrawable(cached);
               thumbnailHolder.thumbnail.setTag(null);
            }
         }
      }

      // Called to instantiate individual index menu items from layout entries
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflate view instance using layout XML as template
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
         return new ThumbnailHolder(view);
      }

      // View holder implementing primary activation click handler and context menu
      public final class ThumbnailHolder
         extends RecyclerView.ViewHolder
         implements View.OnClickListener, View.OnCreateContextMenuListener {

         // Internal members for caching child views
         ImageView   thumbnail         = null;

         // Constructor for view holder, called on initial menu load
         public ThumbnailHolder(View itemView) {
            super(itemView);

            // Add 'on tap' click handler
            itemView.setOnClickListener(this);

            // Add context menu
            if (wallpaperAllowed || shareAllowed) {
               itemView.setOnCreateContextMenuListener(this);
            }

            // Do work of getting references to view components (icon view, text view, etc.)
            thumbnail = itemView.findViewById(R.id.thumbnail);

            // Set width and height of thumbnails
            if (thumbnail != null) {
               // Square cells sized from the thumbnailSize computed in onCreate. Holders are
               // created only after the adapter is set, so the size is already known.
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
               thumbnail.setLayoutParams(params);
            }
         }

         // Primary handler method for clicks on individual menu items
         @Override
         public final void onClick(View v) {
            // Get adapter position of the selected view holder
            int position = getAdapterPosition();

            // Launch respective content activity
            try {
               // Loaded by name.
               Class cls = Class.forName("buraco.cay.sozleri.Gallery78611_Content");

               Intent intent = new Intent(Gallery78611.this, cls);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the list is
               // changing, and that value is passed on as is.
               intent.putExtra("index_position", position);
               ActivityLauncher.start(Gallery78611.this, intent);
            } catch (ClassNotFoundException e) {
               // Content activity not found; ignore the click.
            }
         }

         @Override
         public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Get adapter position of the selected view holder
            int position = getAdapterPosition();

            // Add context menu options
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if (wallpaperAllowed) {
               // The group id selects the action and the item id carries the adapter position, and
               // onContextItemSelected decodes both. A -1 position there is handed to the
               // superclass.
               menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
            }
            if (shareAllowed) {
               menu.add(3, position, 0, R.string.photo_context_menu_share);
            }

         }
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Context menu implementation.
    */
   @Override public boolean onContextItemSelected(final MenuItem item) {
      boolean rslt = true;
      int imageIdx = item.getItemId();
      // -1 is the NO_POSITION value from getAdapterPosition, so no photo can be addressed.
      if (imageIdx == RecyclerView.NO_POSITION) {
         rslt = super.onContextItemSelected(item);
      } else {
         switch (item.getGroupId()) {
            case 1:
               if (wallpaperAllowed) {
                  // First check whether the app has permission to access device storage. If not, user will be prompted.
                  // Also throw dialog warning about enabling storage permissions if did not grant permissions previously.
                  permissionRequestCode = 2;
                  // Stored before asking, so the grant callback can resume with the same photo.
                  pendingPosition = imageIdx;
                  // Write access is needed because setAsWallpaper copies into the public Pictures
                  // folder.
                  if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                     != PackageManager.PERMISSION_GRANTED) {
                     if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Didn't grant permissions previously. Show a popup saying it is needed.
                        String msg = getString(R.string.file_save_permission_request);

                        // Use permission request response dialog to request permission again. If user agrees, call request permissions
                        // method to bring up Android OS permission request dialog.
                        DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                           public final void onClick(DialogInterface dialog, int which) {
                              switch (which) {
                                 case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery78611.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                       permissionRequestCode);
                                    break;
                                 case DialogInterface.BUTTON_NEGATIVE:
                                    // Do nothing
                                    break;
                              }
                           }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setMessage(msg).setPositiveButton(android.R.string.ok, permissionDialogListener).setNegativeButton(android.R.string.cancel, permissionDialogListener).create()
                           .show();
                     } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                     }
                  } else {
                     setAsWallpaper(imageIdx);
                  }
               }
               break;
            case 2:
               break;
            case 3:
               if (shareAllowed) {
                  Intent intent = null;
                  if (shareAllowed) {
                     Intent   shareIntent = new Intent(Intent.ACTION_SEND);
                     shareIntent.setType("image/jpeg");
                     String path = getAssetPath(imageIdx);
                     if (path != "") {
                        // Shared through the app's content provider using the asset path, so no
                        // copy is written. The type is always image/jpeg, whatever the file
                        // extension.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.cay.sozleri.provider.FileAssetProvider/" + path));
                        intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                     }
                  }
                  if (intent != null) {
                     startActivity(intent);
                  }
               }
               break;
            default:
               rslt = super.onContextItemSelected(item);
               break;
         }
      }
      return rslt;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handle presses on the action bar items
      return super.onOptionsItemSelected(item);
   }

   /**
    * Receives confirmation that the wallpaper has been changed and, if this activity set it,
    * tells the user that it was set successfully.
    */
   private final class WallpaperReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         // Runs for any wallpaper change, but the toast appears only when this activity started a
         // direct set. Clearing the flag limits it to one toast per set.
         if (wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
         }
      }
   }

   // Called when activity is about to fully exit
   @Override public void onDestroy() {
      super.onDestroy();
      unregisterReceiver(wallpaperReceiver);
   }

   @Override protected void onStart() {
      super.onStart();
   }
   @Override protected void onPause() {
      super.onPause();
   }
   @Override protected void onStop() {
      super.onStop();
   }

   @Override protected void onResume() {
      super.onResume();
   }

}
