package buraco.cay.sozleri;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting a wallpaper, read from android.os.Build. */
public class WallpaperSupport {

    /** Whether the "Set as" chooser route is used; the direct route serves only before Gingerbread. */
    public static boolean supportsSetAsIntent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** Whether the platform has its own wallpaper picker (from API 7) for when no app takes the chooser. */
    public static boolean canHandleMissingChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static void handleMissingChooser(Activity activity) {
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
