/*
 * Removes one key with commit, which writes synchronously on the calling thread and returns
 * whether the write succeeded.
 */
package prefs;

import android.content.SharedPreferences;

public final class PreferenceHelper {

    public static void removeKey(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }
}
