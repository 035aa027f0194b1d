/*
 * Applies consent, user-property, pending-event and enable settings, persisting them to the
 * consent store's SharedPreferences. Enabling or starting collection binds the core's
 * ScreenTracker, and disabling cancels that binding. DMA consent is handed to the diagnostics
 * queue as MeasurementTask kind 14. pending collects events until flushPending writes them all in
 * one edit.
 */
package measurement;

import android.content.SharedPreferences;
import app.measurement.job.MeasurementTask;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceEventHandler extends Component {
    public final AtomicReference<String> cachedAppId = new AtomicReference<>();
    /**
     * Taken from the consent store at construction, so both refer to the same state object.
     */
    public final DeferredStartState deferredStartState;
    final List<PendingEvent> pending = new ArrayList<>();
    public ConsentSettings consent;
    public ConsentPrefListener tcfListener;
    public ConsentUpdateTask tcfListenerTask;
    public ConsentUpdateTask triggerTask;
    public EventInterceptor interceptor;

    ServiceEventHandler(AppMeasurementCore core) {
        super(core);
        deferredStartState = core.consentStore.deferredStart;
    }

    public void setConsent(ConsentSettings settings, boolean persist) {
        if (persist) {
            // Stores the settings' string form and their source. The in-memory copy is updated
            // whether or not anything is persisted.
            prefs().edit().putString("consent_settings", settings.toString()).putInt("consent_source", settings.source).apply();
        }
        setConsentSettings(settings);
    }

    public void setConsentSettings(ConsentSettings settings) {
        consent = settings;
    }

    public void setDmaConsent(DmaConsentSettings settings, boolean fromApp) {
        core.diagnostics.enqueue(new MeasurementTask(14, settings, this));
    }

    /**
     * Only name and value are stored, as text: name tier with value 3 stores up_tier as "3", and a
     * null value is stored as the text "null".
     */
    public void setUserProperty(String origin, String name, Object value, boolean fromApp, long timeMillis) {
        prefs().edit().putString("up_" + name, String.valueOf(value)).apply();
    }

    /** Applies the TCF prefs as they are now; the listener stays registered. */
    public void stopTcf() {
        tcfListenerTask.run();
    }

    public void startCollection() {
        core.getScreenTracker().ensureStarted();
    }

    /**
     * Returns the live list itself, so callers' additions are what flushPending later writes.
     */
    public List<PendingEvent> getPendingEvents() {
        return pending;
    }

    /**
     * All entries go into one edit that is applied together. A repeated id keeps the later
     * timestamp, and an empty list applies an empty edit.
     */
    public void flushPending() {
        SharedPreferences.Editor editor = prefs().edit();
        for (PendingEvent event : pending) {
            editor.putLong("event_time_" + event.id, event.timestamp);
        }
        editor.apply();
        pending.clear();
    }

    /**
     * enabled is unboxed, so it must not be null. Disabling unbinds the tracker but leaves its
     * queued tasks in place.
     */
    public void setMeasurementEnabled(Boolean enabled, boolean fromApp) {
        prefs().edit().putBoolean("measurement_enabled", enabled).apply();
        if (enabled) {
            startCollection();
        } else {
            core.getScreenTracker().cancel();
        }
    }

    public void ensureStarted() {
        core.ensureConnected();
    }

    private SharedPreferences prefs() {
        return core.consentStore.getPreferences();
    }
}
