/*
 * Shows a grid of photo thumbnails taken from packaged assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and connects a RecyclerView to PhotoAdapter. The context menu stores
 * the item position in each menu item's id and the action in its group id, which
 * onContextItemSelected reads back. A wallpaper request first checks storage permission, keeps the
 * position in selectedItemId and ends in applyWallpaper, either at once or from
 * onRequestPermissionsResult. The wallpaperPending flag is shared between applyWallpaper and
 * WallpaperReceiver; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package buraco.cay.sozleri;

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

public class Gallery78609 extends AndromoActivity {
    
	/**
	 * This class takes care of checking whether the parent activity can be
	 * reached via navigation buttons.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	
	/* Keep track of index entry lookup (if any) */
	int lookupId = -1;
	private int lastIndex = -1;
	
	/* Wallpaper feature enabled or not - if not, don't show the menu item. */
	private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	
	/* Share feature enabled or not. */
	private boolean shareEnabled = true;
	
	 // Did we schedule for wallpaper change?
    private boolean wallpaperPending = false;
    
    /**
     * Reacts to the system wallpaper-changed broadcast, but only shows a message while
     * wallpaperPending is set, so wallpaper changes made elsewhere stay silent.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
    protected boolean isDetailActivity() {
        return false;
    }
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		Resources resources = getResources();
		return resources.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	@SuppressWarnings("unused")
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Selects the layout manager in onCreate: 1 gives a grid with spacing decoration, and 0 or any
     * other value gives a vertical list.
     */
    private int layoutType = 1;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first thing so that it is always paired with the unregisterReceiver call in
		// onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);
		// -1 means no lookup id has been set yet, so the stored preference value is used instead.
		if (lookupId == -1) {
			lookupId = PreferenceHelper.getLookupId(this);
		}

		setToolbarTitle(R.string.Gallery78609_activity_title);
		
		// If the layout has no view with this id, no adapter is created; the ad below is still
		// loaded.
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView!=null)
	    {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
            // Aims for about a third of the shorter display side. For example, on 1000x1800:
            // min(333, 600) = 333; 1000 / 333 = 3 columns, but 3 < 1000 / 333.0 = 3.003, so the
            // count becomes 4 and the size becomes 1000 / 4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up whenever the integer division dropped a remainder, so
            // thumbnails shrink rather than leaving a wide gap.
            if (columnCount < (double) display.getWidth() / thumbnailSize) 
            	columnCount++;
            // Recomputed so the columns fill the width; integer division can still leave a few
            // pixels unused.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType)
	        {
	            case 0:
	                {
	                layoutManager = new LinearLayoutManager(this);
	                break;
	                }
	            case 1:
	                {
	                layoutManager = new GridLayoutManager(this,columnCount);
	                break;
	                }
	            default:
	                {
	                layoutManager = new LinearLayoutManager(this);
	            	}
	        }
            recyclerView.setLayoutManager(layoutManager);
	        adapter = new PhotoAdapter(this);
	        if (layoutType==1)
		        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
	        recyclerView.setAdapter(adapter);
	    }
		
	    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}
	
	
	/**
	 * Reads the thumbnail file names once, when the adapter is built; getItemCount is the length
	 * of that array. A position here is later used to index R.array.Gallery78609_photo_files in
	 * getPhotoPath, so the two arrays must match entry for entry.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnCreateContextMenuListener
	    {
			ImageView thumbnail = null;
	
			/**
			 * The context menu listener is attached only if wallpaper or sharing is enabled, so
			 * with both off a long press shows no menu. Each thumbnail is forced to a square of
			 * thumbnailSize.
			 */
			public PhotoViewHolder(View itemView)
			{
	            super(itemView);
	            itemView.setOnClickListener(this);
	            if (wallpaperEnabled || shareEnabled)
	            	itemView.setOnCreateContextMenuListener(this);
	            thumbnail = itemView.findViewById(R.id.thumbnail);
	            if (thumbnail!=null)
	                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
	        }
	
			@Override
			public final void onClick(View v)
			{
	            // The adapter position is passed to the detail activity as "index_position".
	            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of it instead of
	            // stacking a new one.
	            int position = getAdapterPosition();
	            try
	            {
	                // The content activity is loaded by name.
	                Class<?> clazz = Class.forName("buraco.cay.sozleri.Gallery78609_Content");
	                Intent intent = new Intent(Gallery78609.this, clazz);
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.putExtra("index_position", position);
	                ActivityLauncher.start(Gallery78609.this, intent);
	            }
			    catch (ClassNotFoundException ex)
	            {
	            }
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes the menu item id and the group tells the action apart (1 =
				// wallpaper, 3 = share). onContextItemSelected relies on this encoding.
				int itemIndex = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
			}
		}
		
		private final LayoutInflater inflater;
		private Context context;
		private ImageCache imageCache = null;
		int photoFilesArrayId = R.array.Gallery78609_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoFilesArrayId);
		
		public PhotoAdapter(Context context) 
		{
	        this.context = context;
	        this.inflater = LayoutInflater.from(context);
	        this.imageCache = ImageCache.getInstance(context);
	    }
	
		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}
	
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder uncast_viewHolder, int itemIndex)
		{
			PhotoViewHolder viewHolder = (PhotoViewHolder)uncast_viewHolder;
			if (viewHolder!=null && viewHolder.thumbnail!=null)
			{
	            // The asset path is set as the view's tag before the cache lookup. When the cache
	            // returns a drawable straight away it is shown and the tag is cleared; otherwise
	            // the tag stays set for the task passed along with the lookup.
	            String link = "Gallery78609/gallery_559866_182190_78609/" + photoFiles[itemIndex];
	            ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, link);
	            viewHolder.thumbnail.setTag(link);
	            BitmapDrawable cachedImage = imageCache.getDrawable(link, task);
	            if (cachedImage != null) 
	            {
	            	viewHolder.thumbnail.setImageDrawable(cachedImage);
	            	viewHolder.thumbnail.setTag(null);
	            }
	        }
		}
	
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
		{
			// Inflated with the parent for layout params but not attached; RecyclerView attaches
			// the view itself.
			final View indexCard = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
	        return new PhotoViewHolder(indexCard);
		}
	}
	
	
	private PhotoAdapter adapter;
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id holds the adapter position set in onCreateContextMenu. NO_POSITION means the
		// holder had no bound position when the menu opened, so the item is passed to the
		// superclass.
		int itemIndex = item.getItemId();
		if (itemIndex == RecyclerView.NO_POSITION) 
	    	return super.onContextItemSelected(item);
	    switch (item.getGroupId())
	    {
	        case 1:
	        {
	        	if (wallpaperEnabled)
	        	{
	        		// Both values are stored in fields so that the dialog listener and
	        		// onRequestPermissionsResult know which request and which photo are in
	        		// progress.
	        		permissionRequestCode = PERMISSION_WRITE_STORAGE_FOR_WALLPAPER;
	        		selectedItemId = itemIndex;
	        		if (ContextCompat.checkSelfPermission(Gallery78609.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		            {
	        			// If the user has already declined once, an explanation dialog is shown
	        			// first. Only its OK button requests the permission; Cancel does nothing.
	        			if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery78609.this,
		                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
		                {
		                     // Show an explanation to the user *asynchronously* -- don't block
		                     // this thread waiting for the user's response! After the user
		                     // sees the explanation, try again to request the permission.
		                        String message = getString(R.string.file_save_permission_request);
		                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		                        {
		                        	@Override
		                        	public final void onClick(DialogInterface dialog, int which) 
		                        	{
		                        		switch(which)
		                        		{   
		                        			case DialogInterface.BUTTON_POSITIVE:
		                        				ActivityCompat.requestPermissions(Gallery78609.this,
		    		                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    		                                    permissionRequestCode);
		                        				break;                                             
		                        		}
		                        	}
		                        };
		                        new android.support.v7.app.AlertDialog.Builder(Gallery78609.this)
					            .setMessage(message)
					            .setPositiveButton(android.R.string.ok, listener)
					            .setNegativeButton(android.R.string.cancel, listener)
					            .create()
					            .show();
		                }
		                else
		                {
		                    ActivityCompat.requestPermissions(Gallery78609.this,
		                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                            PERMISSION_WRITE_STORAGE_FOR_WALLPAPER);
		                }
		            }
		            else
		            {
		            	// The permission is already held, so the wallpaper is applied without a
		            	// prompt.
		            	applyWallpaper(selectedItemId);
		            }
	        	}
	            break;
	        }
	        case 2:
	        {
	        	// Group 2 is never added to the menu, so it is consumed without any action.
	        	break;
	        }
	        case 3: // Share
	        {
	        	if (shareEnabled)
	        	{    		
	        		Intent intent = null;
	        		if (shareEnabled)
	        		{
	        			Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        			shareIntent.setType("image/jpeg");
	        			String photoPath = getPhotoPath(itemIndex);
	        			// With no photo path no chooser is started, but the item is still reported
	        			// as handled.
	        			if (photoPath != "")
	        			{
	        				// The content URI path is the asset path, so the receiving app reads
	        				// the image through the provider authority rather than from external
	        				// storage.
	        				Uri photoUri = Uri.parse("content://buraco.cay.sozleri.provider.FileAssetProvider/" + photoPath);
	        				shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
	        				intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
	                    }
	        		}
	                if (intent != null)
	                	startActivity(intent);
	        	}
	        	break;	
	        }
	        default:
	        {
	            return super.onContextItemSelected(item);
	    	}
	    }
	    // Groups 1 to 3 end here and report the selection as handled.
	    return true;
	}
	
	private int selectedItemId;
	int permissionRequestCode;
	
	static final int PERMISSION_WRITE_STORAGE_FOR_WALLPAPER = 2;
	
	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissionList, int[] grantResults)
	{
		switch (requestCode)
	    {
	    	case PERMISSION_WRITE_STORAGE_FOR_WALLPAPER: // Store photo to gallery
		    {
		    	// An empty result array, as when the request is interrupted, counts as denied; the
		    	// wallpaper is then not applied and the user gets no message.
		    	boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		    	if (granted)
		    		applyWallpaper(selectedItemId);
	    		break;
	    	}
	    	default:
	    	{
	    		super.onRequestPermissionsResult(requestCode, permissionList, grantResults);
	    		break;
	    	}
		}
	}
	
	/**
	 * Does nothing unless wallpaper is enabled. There are two strategies: stream the asset
	 * directly into WallpaperManager, or copy it into the public Pictures folder and hand it to a
	 * "set as" chooser.
	 */
	private void applyWallpaper(int position)
	{
		if (!wallpaperEnabled)
			return;
		// The direct route is taken only on devices below Gingerbread that do not support the
		// set-as intent. All other devices go through the chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.supportsSetAsIntent()) 
		{
			// Older devices: set the wallpaper directly through WallpaperManager
			String photoPath = getPhotoPath(position);
			if (photoPath != "")
			{
				try 
				{
					// Set before setStream so that the wallpaper-changed broadcast triggered by it
					// shows the success message. It is cleared again if opening or streaming the
					// asset fails.
					wallpaperPending = true;
					InputStream inputStream = getResources().getAssets().open(photoPath);
					try
					{
						WallpaperManager.getInstance(this).setStream(inputStream);
					}
					finally
					{
						inputStream.close();
					}
				} 
				catch (IOException e) 
				{
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} 
		else 
		{
			if (wallpaperEnabled)
			{
				// Otherwise use Intent.ACTION_ATTACH_DATA to bring up a wallpaper picker
				String photoPath = getPhotoPath(position);
				if (photoPath != "")
				{
					// The copy gives a file on external storage that other apps can read, which
					// the chooser route needs.
					Uri photo = copyImageToGallery(position, wallpaperEnabled);
					File photoFile = new File(photo.getPath());
					String photoFilePath = photoFile.getAbsolutePath();
					
					Uri photoContentUri = null;
					
					// Looks up an existing MediaStore row by absolute file path and builds its
					// content URI from the _ID. Otherwise, if the copied file exists, a new row is
					// inserted for it. If neither applies the URI stays null and no chooser is
					// shown.
					Cursor cursor = getContentResolver().query(
		                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
		                    MediaStore.Images.ImageColumns.DATA + "=? ",
		                    new String[]{photoFilePath}, null);
					if (cursor != null && cursor.moveToFirst()) {
		                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		                photoContentUri = Uri.withAppendedPath(baseUri, "" + id);
					} else if (photoFile.exists()) {
		                ContentValues values = new ContentValues();
		                values.put(MediaStore.Images.Media.DATA, photoFilePath);
		                photoContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		            }
					if (cursor != null)
						cursor.close();
					if (photoContentUri != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(photoContentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start as a task of its own.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try 
						{
							startActivity(chooserIntent);
						} 
						catch (ActivityNotFoundException e) 
						{
							// No activity can take ACTION_ATTACH_DATA. Either WallpaperSupport
							// handles this, or the method falls back to the same direct
							// WallpaperManager stream used on older devices.
							if (WallpaperSupport.canHandleMissingChooser()) {
								WallpaperSupport.handleMissingChooser(this);
					        } else {
				                try {
				                	if (photoPath != "")
									{
										try 
										{
											wallpaperPending = true;
											InputStream inputStream = getResources().getAssets().open(photoPath);
											try
											{
												WallpaperManager.getInstance(this).setStream(inputStream);
											}
											finally
											{
												inputStream.close();
											}
										} 
										catch (IOException e2) 
										{
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
									// Returns once the fallback has run. A NullPointerException
									// during it is swallowed, so the method ends quietly.
									return;
				                } catch (NullPointerException ignored) {
				                    // do nothing
				                }
				            }
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds the asset path for one photo by prefixing the gallery's asset folder to the entry in
	 * R.array.Gallery78609_photo_files. For example, entry "a.jpg" becomes
	 * "Gallery78609/gallery_559866_182190_78609/a.jpg". An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int itemIndex) 
	{
        String photoPath = "";
        int photoFilesArrayId = R.array.Gallery78609_photo_files;
        Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoFilesArrayId);
		if (photoFiles[itemIndex] != "")
		{
		    photoPath = "Gallery78609/gallery_559866_182190_78609/" + photoFiles[itemIndex];
		}
        return photoPath;
    }
	
	private Uri copyImageToGallery(int itemIndex, boolean wallpaper)
	{
		String link = getPhotoPath(itemIndex);
		if (link != "") 
		{
			Uri fileLink = Uri.parse (link);
            if (fileLink !=null)
			{
				String filename = fileLink.getLastPathSegment();
				// The extension is taken from the last dot. For example, "sunset.png" gives
				// ".png", so a wallpaper copy is saved as "wallpaper.png".
				String ext = filename.substring(filename.lastIndexOf("."));
				if (wallpaper)
				{
					if (filename==null || "".equals(filename))
					{
						filename="wallpaper";
						ext=".jpg";
					}
					else
					{
						ext=filename.substring(filename.lastIndexOf("."));
						filename="wallpaper";
					}
				}
				else
					if (filename==null || "".equals(filename))
					{
						filename="image";
						ext=".jpg";
					}
				File gallery;
				// Froyo and newer ask the system for the public Pictures directory; older builds
				// put the same folder together by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
			    	gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Çay Sözleri");
				}
			    else
				{
			    	gallery = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Çay Sözleri");
				}
				if(!gallery.exists()){
	                gallery.mkdirs();
	            }	
				String galleryPath = gallery.getAbsolutePath();
				if (galleryPath != null)
					galleryPath = buildUniqueFilePath(galleryPath, filename, ext);
			    File dstFile = null;
				Uri dstUri = null;		 
				if (galleryPath != null)
				{
					dstUri = Uri.parse(galleryPath);
					if (dstUri != null)
						dstFile = new File(dstUri.getPath()); 		
				}
			    if (dstFile != null) 
				{				
					try 
					{
						// openFd works only on assets stored uncompressed in the package.
						// Otherwise it throws an IOException, which is caught below.
						AssetFileDescriptor inputFile = getResources().getAssets().openFd(link);
						copyAssetToFile(inputFile, dstFile);
						// The scan broadcast lets gallery apps and MediaStore pick up the new
						// file.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
						sendBroadcast(mediaScanIntent);
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						// A partial copy is removed, so no chooser opens for it, and the user is told.
						dstFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return dstUri;
            }
		}
		return null;
	}
	
	private static String buildUniqueFilePath(String galleryPath, String filename, String ext) 
	{
		String newFilename = filename + ext;
		File file = new File(galleryPath, newFilename);
		int i = 0;
		while (file.exists()) 
		{
		    i++;
		    // get number
		    newFilename = filename + i + ext;
		    file = new File(galleryPath, newFilename);
		}
		return "file://" + galleryPath + File.separator + newFilename;
	}
	
	/**
	 * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
	 * rethrown, so the caller can delete the partial file and tell the user.
	 */
	private static void copyAssetToFile(AssetFileDescriptor inputFile, File file) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try 
		{			
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(inputFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream (file));
			while ((read = in.read(buffer)) != -1) 
			{
		    	out.write(buffer, 0, read);
		    }
			// Closing here flushes the buffered output before leaving the try. The finally block
			// closes both streams again for the failure path.
			in.close();
			out.close();
		} 
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{	    
			try 
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} 
			catch (IOException ex) 
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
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
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperChangedReceiver);
    }
	
	/**
	 * Shows a success message once per wallpaper this activity set through WallpaperManager and
	 * then clears the flag. The chooser route does not set the flag, so no message appears on that
	 * route.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver 
    {
        @Override
        public final void onReceive(Context context, Intent intent) 
        {
            if (wallpaperPending) 
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
	
	@Override
	protected void setContentView() {
        // This layout must provide R.id.recycler and R.id.contentAdLayout, which onCreate looks
        // up.
        setContentView(R.layout.photo_index_main);
    }	

}
