/*
 * Reads and writes one long preference under a fixed key; set applies the edit in the background.
 */
package storage;

import android.content.SharedPreferences;

public class SharedPrefsLongStore {
    final SharedPreferences prefs;
    final String key;

    public SharedPrefsLongStore(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        // A missing key reads as 0, the same as a stored 0; getValue tells them apart by returning
        // null.
        return prefs.getLong(key, 0);
    }

    public Long getValue() {
        return prefs.contains(key) ? get() : null;
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
