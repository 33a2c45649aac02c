/*
 * Loads one asset image for one ImageView. The decode runs in the background; then, on the main
 * thread, the result is cached in ImageCache and shown only if the view's tag still equals the
 * asset path.
 */
package buraco.cay.sozleri;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, caches it, and shows it on the view if the view's
 * tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Resources resources = imageView.getResources();
        try {
            InputStream stream = resources.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // Undecodable data gives null, as does an open failure below.
                return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
            } finally {
                // Closed in finally so the asset stream is released even if decoding throws.
                stream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageCache.getInstance(imageView.getContext()).put(assetPath, drawable);
        // A recycled view may have been tagged for another asset meanwhile; the drawable is still
        // cached for later binds but not shown here.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
