/*
 * Reads and writes boolean flags in the app's default shared preferences, so both methods use one
 * store per context for any key.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** Flags kept in the app's default shared preferences. */
public class PreferenceHelper {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
