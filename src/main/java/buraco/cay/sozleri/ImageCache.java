package buraco.cay.sozleri;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one in-memory cache of decoded images, keyed by asset path and limited to an eighth
 * of the heap.
 */
public class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private final Context application;

    private ImageCache(Context application) {
        this.application = application;
    }

    /** The cache of the context's application, made on first use. */
    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /** Returns the cached drawable for the path, or starts the task to load it and returns null. */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
