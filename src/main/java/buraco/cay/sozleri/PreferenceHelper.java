/*
 * Each getter reads one int option by its fixed key from the default shared preferences.
 */
package buraco.cay.sozleri;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the user's stored options from the default preferences; -1 when one is unset. */
public class PreferenceHelper {

    public static int getLookupId(Context context) {
        return read(context, "lookup_id");
    }

    public static int getCustomWindowColor(Context context) {
        return read(context, "custom_window_color");
    }

    public static int readDefaultLayoutMode(Context context) {
        return read(context, "default_layout_mode");
    }

    public static int getThemeResId(Context context) {
        return read(context, "theme_res_id");
    }

    private static int read(Context context, String key) {
        // getInt throws ClassCastException when the key holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
    }
}
