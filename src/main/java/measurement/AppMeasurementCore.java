/*
 * The field initializers build each component in declaration order, each with a back-reference to
 * this core. The constructor then marks four of them initialized and queues start-up work on the
 * worker thread. Components assigned later (session, screen, dispatcher and others) are reached
 * through getters that throw until they are set. The core also decides whether collection is
 * enabled and whether uploading can work on this device.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import app.client.SecurityProviderCheck;
import app.measurement.job.MeasurementTask;
import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

/** Builds the components; the worker then runs the start-up (MeasurementTask kind 8). */
public class AppMeasurementCore implements Host {
    public final Context context;
    public final Clock clock = Clock.systemUTC();
    /**
     * Read once from the UTC clock while the core is being built, before the constructor body
     * runs.
     */
    public final long firstOpenTime = clock.millis();
    public final DiagnosticsLogger diagnostics = new DiagnosticsLogger(this);
    public final LogSink logSink = new LogSink(this);
    public final AppMetricsContext appMetricsContext = new AppMetricsContext(this);
    public final AppMeasurementHelper appMeasurementHelper = new AppMeasurementHelper(this);
    public final ConsentStore consentStore = new ConsentStore(this);
    public final ServiceEventHandler serviceEventHandler = new ServiceEventHandler(this);
    public final ConsentLoader consentLoader = new ConsentLoader(this);
    public final AtomicInteger initCounter = new AtomicInteger();
    public final int expectedInitCount = 4;
    /**
     * These stay null until something outside the constructor assigns them, such as
     * ComponentInitializer.setUp; the getters below throw IllegalStateException while a field is
     * null.
     */
    public ComponentInitializer componentInitializer;
    public SessionManager sessionManager;
    public UploadScheduler uploadScheduler;
    public ScreenTracker screenTracker;
    public SessionTask sessionTask;
    public EventDispatcher eventDispatcher;
    public String appIdOverride;
    /**
     * Volatile, so a value written on the worker thread is seen by callers of ensureConnected on
     * other threads.
     */
    public volatile boolean initialized;

    public AppMeasurementCore(Context context, InitParams params) {
        this.context = context;
        // These four are flagged before the start-up task is queued, so the task finds them
        // already marked initialized.
        diagnostics.initialized = logSink.initialized = serviceEventHandler.initialized = consentLoader.initialized = true;
        // Going through enqueue means a RuntimeException from the start-up task is logged by
        // logSink rather than lost.
        diagnostics.enqueue(new MeasurementTask(8, params, this));
    }

    public static void requireCreated(Object c) {
        if (c == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * requireComponent and requireReady add nothing of their own: they run the same checks as
     * requireCreated and requireInitialized.
     */
    public static void requireComponent(Object c) {
        requireCreated(c);
    }

    /**
     * A null argument is rejected first; the cast then means a non-null argument that is not a
     * Component fails with ClassCastException.
     */
    public static void requireInitialized(Object c) {
        requireCreated(c);
        if (!((Component) c).initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void requireReady(Object c) {
        requireInitialized(c);
    }

    public SessionManager getSessionManager() {
        requireCreated(sessionManager);
        return sessionManager;
    }

    public ScreenTracker getScreenTracker() {
        requireCreated(screenTracker);
        return screenTracker;
    }

    public EventDispatcher getEventDispatcher() {
        requireCreated(eventDispatcher);
        return eventDispatcher;
    }

    @Override
    public void ensureConnected() {
        if (!initialized) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }

    @Override
    public DiagnosticsLogger getTaskRunner() {
        return diagnostics;
    }

    /** The stored measurement_enabled, else the manifest's setting (default on). */
    public boolean canUpload() {
        // prefs is null until ConsentStore.initializeStore runs, so in that window any stored
        // choice is skipped and only the manifest decides.
        SharedPreferences prefs = consentStore.prefs;
        if (prefs != null && prefs.contains("measurement_enabled")) {
            return prefs.getBoolean("measurement_enabled", true);
        }
        // Only an explicit false in the manifest disables collection: a missing key gives null,
        // which is not FALSE, so the result is true.
        return !Boolean.FALSE.equals(appMetricsContext.getBooleanOrNull("firebase_analytics_collection_enabled"));
    }

    /** True when uploads cannot work: no network permission, or (unpatched, not debuggable) no receiver or service. */
    public boolean isCollectionDisabled() {
        AppMeasurementHelper helper = appMeasurementHelper;
        // Both network permissions are required. Once they are held, any one of these is enough: a
        // patched provider, a debuggable app, or the receiver and the service both enabled.
        // Example: permissions held, provider unpatched, not debuggable, receiver enabled but
        // service not declared gives true.
        return !(helper.hasPermission("android.permission.INTERNET") && helper.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (SecurityProviderCheck.getClient(context).isPatched() || appMetricsContext.isDebugMode()
                || AppMeasurementHelper.isReceiverRegistered(context) && AppMeasurementHelper.isServiceRegistered(context)));
    }
}
