package prefs;

import android.content.SharedPreferences;

public final class PreferenceHelper {

    /** Removes the key at once (commit), so a following put of the same key is written. */
    public static void removeKey(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }
}
