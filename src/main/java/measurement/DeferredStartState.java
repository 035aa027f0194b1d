/*
 * Reads and writes the deferred-collection and new-session flags in the measurement preferences
 * and ties readiness to the core's upload setting; it needs ConsentStore's prefs initialized.
 */
package measurement;

public class DeferredStartState {
    public final AppMeasurementCore core;

    DeferredStartState(AppMeasurementCore core) {
        this.core = core;
    }

    public boolean isReady() {
        return core.canUpload();
    }

    public boolean isEnabled() {
        return core.consentStore.prefs.getBoolean("deferred_analytics_collection", false);
    }

    public void start(boolean newSession) {
        core.consentStore.prefs.edit().putBoolean("start_new_session", newSession).apply();
    }
}
