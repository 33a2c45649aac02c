package buraco.cay.sozleri;

import android.os.Build;

/** Device facts read from android.os.Build. */
public class DeviceCheck {

    /** True on Amazon's devices, whose launcher lets no app set the wallpaper. */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
