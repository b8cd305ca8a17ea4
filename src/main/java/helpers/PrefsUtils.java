/*
 * Reads and writes boolean flags in one private preferences file, and a flag that was never
 * written reads as false.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags, kept in one preferences file.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "loveheart_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getBoolean that
        // follows already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
