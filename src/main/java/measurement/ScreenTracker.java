/*
 * Keeps a binding to the measurement service and holds back work until a service object is
 * available. ensureStarted or startNow binds through holder. ServiceHolder then sets service from
 * the binder, and onServiceConnected runs, in posting order, the tasks that post queued while
 * service was null. cancel unbinds and forgets the service, reset drops queued tasks and screen
 * state, and send forwards updates while connected. Session and last-activity values are read from
 * and written to the core's consent store.
 */
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/** The measurement service client: binds, and sends work once connected. */
public class ScreenTracker extends Component {
    public final ServiceHolder holder = new ServiceHolder(this);
    /**
     * Tasks posted while service is null. The list is unsynchronized; onServiceConnected runs and
     * clears it, and reset drops it without running anything.
     */
    final List<Runnable> queue = new ArrayList<>();
    /**
     * Set by ServiceHolder, or left null when the binder is not a MeasurementService. It is
     * volatile so post sees a value written on another thread.
     */
    public volatile MeasurementService service;
    public ScheduledExecutorService scheduler;
    public AtomicReference<?> currentScreen;
    public Long sessionId;
    /**
     * True only after bindService accepted the request; a refused bind leaves it false so the next
     * ensureStarted tries again.
     */
    private boolean bound;

    public ScreenTracker(AppMeasurementCore core) {
        super(core);
    }

    public boolean isReady() {
        return service != null;
    }

    public void ensureStarted() {
        if (!bound) {
            startNow();
        }
    }

    public void startNow() {
        // The intent is limited to this app's own package, and BIND_AUTO_CREATE starts the service
        // if needed. This method binds whether or not a binding exists, so ensureStarted is the
        // guarded entry point.
        bound = core.context.bindService(new Intent("com.google.android.gms.measurement.START").setPackage(core.context.getPackageName()), holder, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs the task at once on the caller's thread when a service is set; otherwise keeps it for
     * onServiceConnected.
     */
    public void post(Runnable task) {
        if (service != null) {
            task.run();
        } else {
            queue.add(task);
        }
    }

    public static void onServiceConnected(ScreenTracker tracker, ComponentName name) {
        tracker.core.logSink.verbose.writeWith(name, "Connected to remote service");
        // With no usable service the queue is kept for a later connection.
        if (tracker.service == null) {
            return;
        }
        // A task that calls post here runs immediately because service is set, so the list does
        // not change during the loop.
        for (Runnable task : tracker.queue) {
            task.run();
        }
        tracker.queue.clear();
    }

    public boolean hasSession() {
        // A stored value of 0 counts as no session.
        return core.consentStore.lastSessionStore.get() != 0;
    }

    /**
     * The full flag does not change the result; a stored session of 42 gives the entry name
     * session_42.
     */
    public ConfigEntry getSessionEntry(boolean full) {
        return new ConfigEntry("session_" + core.consentStore.lastSessionStore.get());
    }

    public void setCurrentScreen(AtomicReference<?> screen) {
        currentScreen = screen;
    }

    public void setSessionId(Long id) {
        sessionId = id;
    }

    /**
     * Drops queued tasks without running them; the binding and service are left as they are.
     */
    public void reset() {
        currentScreen = null;
        sessionId = null;
        queue.clear();
    }

    /**
     * Unbinds only if a bind was accepted. Queued tasks are kept, and post queues again until a
     * new connection sets service.
     */
    public void cancel() {
        if (bound) {
            core.context.unbindService(holder);
        }
        bound = false;
        service = null;
    }

    /**
     * Stores the clock's current milliseconds under last_activity; apply writes to disk in the
     * background.
     */
    public void markScreenSent() {
        core.consentStore.prefs.edit().putLong("last_activity", core.clock.millis()).apply();
    }

    /**
     * Needs a connected service. A RemoteException is logged on the error channel and not
     * rethrown, so callers cannot see the failure.
     */
    void send(int mode, Object data) {
        try {
            service.update(mode, data);
        } catch (RemoteException e) {
            core.logSink.error.writeWith(e, "Failed to send to service");
        }
    }
}
