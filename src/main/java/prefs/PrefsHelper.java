/*
 * Reads and writes strings in one private SharedPreferences file, and a missing key returns the
 * given default.
 */
package prefs;

import android.content.Context;

/**
 * String settings kept in the app's "ChristmasPhotoApp" preferences.
 */
public final class PrefsHelper {

    public static final String NAME = "ChristmasPhotoApp";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a getString call right after already sees
        // the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
