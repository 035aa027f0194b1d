/*
 * Owns the measurement preferences file and typed wrappers over its keys, all created by
 * initializeStore; until that runs prefs is null and the readers of prefs here throw. Besides the
 * wrappers, it reads the stored consent and its source, the last activity time and per-id event
 * times. It also writes the deferred-collection flag.
 */
package measurement;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import storage.SharedPrefsLongStore;
import storage.SharedPrefsStringStore;

/** The measurement preferences. */
public class ConsentStore extends Component {
    public SharedPreferences prefs;
    public SharedPrefsLongStore firstOpenStore;
    public SharedPrefsLongStore lastSessionStore;
    public SharedPrefsLongStore sessionInfo;
    public SharedPrefsStringStore consentCache;
    public SharedPrefsStringStore remoteConfigCache;
    public SharedPrefsStringStore adPersonalizationCache;
    public SharedPrefsStringStore deferredCache;
    public final DeferredStartState deferredStart = new DeferredStartState(core);

    ConsentStore(AppMeasurementCore core) {
        super(core);
    }

    public void initializeStore() {
        SharedPreferences p = prefs = core.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        firstOpenStore = new SharedPrefsLongStore(p, "first_open_time");
        // Both fields point at one store object over session_id, so a write through either is seen
        // through the other.
        lastSessionStore = sessionInfo = new SharedPrefsLongStore(p, "session_id");
        consentCache = new SharedPrefsStringStore(p, "app_instance_id");
        remoteConfigCache = new SharedPrefsStringStore(p, "feature_rollouts");
        // ServiceEventHandler.setUserProperty stores user properties under "up_" + name.
        adPersonalizationCache = new SharedPrefsStringStore(p, "up_allow_personalized_ads");
        deferredCache = new SharedPrefsStringStore(p, "deferred_attribution_cache");
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(core.context);
    }

    public ConsentSettings getConsentSettings() {
        // With nothing stored, decode(null) yields every type UNINITIALIZED and the source
        // defaults to 100.
        return new ConsentSettings(ConsentSettings.decode(prefs.getString("consent_settings", null)), prefs.getInt("consent_source", 100));
    }

    /** Whether the last activity (a screen sent) is over 30 minutes old. */
    public boolean isSessionExpired(long nowMs) {
        // A missing last_activity reads as 0, so any nowMs above 1,800,000 counts as expired.
        return nowMs - prefs.getLong("last_activity", 0) > 1800000L;
    }

    /** Written by ServiceEventHandler.flushPending. */
    public SparseArray<Long> getSparseArray() {
        SparseArray<Long> times = new SparseArray<>();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("event_time_")) {
                // Keys are event_time_ followed by an integer id, and the 11-character prefix is
                // cut off, so "event_time_7" maps 7 to its stored long; a non-numeric suffix
                // throws NumberFormatException.
                times.put(Integer.parseInt(key.substring(11)), prefs.getLong(key, 0));
            }
        }
        return times;
    }

    public void setDeferredAnalytics(boolean deferred) {
        // apply writes to disk asynchronously, while later reads of prefs see the new value at
        // once.
        prefs.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}
