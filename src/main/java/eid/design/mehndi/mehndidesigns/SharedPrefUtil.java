/*
 * Static helpers that read and write booleans in one private preferences file, which SharedPrefs
 * uses for its flag.
 */
package eid.design.mehndi.mehndidesigns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes flags in the app's preferences.
 */
public class SharedPrefUtil {

    private static final String PREFS_NAME = "mehndi_designs";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
