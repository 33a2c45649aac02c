package buraco.cay.sozleri;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this build: the ad area stays empty.
 */
public class AdHelper {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
