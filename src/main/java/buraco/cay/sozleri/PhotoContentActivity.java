/*
 * Base for the per-gallery photo screens: a subclass fixes the folder, file-name array and title,
 * and onCreate shows the intent's chosen photo either from the cache or through ImageLoadTask.
 */
package buraco.cay.sozleri;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one gallery's full-size photo at the intent's "index_position", under the gallery's title.
 */
public abstract class PhotoContentActivity extends AndromoActivity {

    private final String folder;
    private final int photoFilesArrayId;
    private final int titleResId;
    private ImageView photo;

    protected PhotoContentActivity(String folder, int photoFilesArrayId, int titleResId) {
        this.folder = folder;
        this.photoFilesArrayId = photoFilesArrayId;
        this.titleResId = titleResId;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // False keeps AndromoActivity from enabling the Up button.
        return false;
    }

    @Override
    protected void setContentView() {
        photo = new ImageView(this);
        setContentView(photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setContentView(), which creates photo, so this call must come
        // before photo is used below.
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleResId);
        // No extra means position 0; an index past the array's end throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = folder + getResources().getStringArray(photoFilesArrayId)[position];
        // Tagged before the lookup, because a cache miss starts the load, and that load's result
        // is shown only while the tag matches.
        photo.setTag(path);
        BitmapDrawable cached = ImageCache.getInstance(this).getDrawable(path, new ImageLoadTask(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // On a hit no load was started, so the tag is cleared.
            photo.setTag(null);
        }
    }
}
