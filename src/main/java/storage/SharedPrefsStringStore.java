/*
 * Reads and writes one string preference under a fixed key; get returns null when the key is
 * absent, and set applies the edit in the background.
 */
package storage;

import android.content.SharedPreferences;

/** null removes the value. */
public class SharedPrefsStringStore {
    final SharedPreferences prefs;
    final String key;

    public SharedPrefsStringStore(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String get() {
        return prefs.getString(key, null);
    }

    public void set(String value) {
        prefs.edit().putString(key, value).apply();
    }
}
