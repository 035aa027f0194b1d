/*
 * Reads the app's manifest meta-data lazily on the first lookup and answers boolean and string
 * flags from it. It also reports the debuggable flag and a debug system property.
 */
package measurement;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemProperties;

/** Manifest meta-data and debug settings. */
public class AppMetricsContext {
    public final AppMeasurementCore core;
    public String debugConfig;
    private Bundle meta;

    AppMetricsContext(AppMeasurementCore core) {
        this.core = core;
    }

    public synchronized void init() {
        // The lookup runs at most once: after the first call meta is never null, because an empty
        // Bundle replaces it even when the package lookup failed.
        if (meta != null) {
            return;
        }
        try {
            meta = core.context.getPackageManager().getApplicationInfo(core.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null) {
            meta = new Bundle();
        }
        // debugConfig stays null until init runs; after that it holds the property value or an
        // empty string.
        debugConfig = SystemProperties.get("debug.firebase.analytics.app", "");
    }

    public boolean isEnabled(String appId, FlagConfig.Flag<Boolean> flag) {
        return flag.get(appId);
    }

    public Boolean getBooleanOrNull(String key) {
        init();
        // Null means the key is absent; a key that holds a non-boolean value reads as false
        // through Bundle.getBoolean.
        return meta.containsKey(key) ? meta.getBoolean(key) : null;
    }

    public ConsentStatus getBoolean(String key, boolean dma) {
        return ConsentStatus.of(getBooleanOrNull(key));
    }

    String getString(String key) {
        init();
        return meta.getString(key);
    }

    public boolean isDebugMode() {
        return (core.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean firstOpenPreventEnabled() {
        return Boolean.TRUE.equals(getBooleanOrNull("google_analytics_deferred_first_open"));
    }
}
