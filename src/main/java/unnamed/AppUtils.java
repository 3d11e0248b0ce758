/*
 * Holds shared text constants and the connectivity check that gates loading the app list and
 * showing the ad container.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    public static String privacyPolicyUrl = AppGlobals.baseUrl + "/privacy.html";
    public static final String shareTitle = "Made with Photo Blender.";
    public static final String creatorName = "Photo Blender";

    /** Whether a network is active and connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and that counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
