/*
 * Keeps named config entries in a concurrent map created lazily by init and updates their value
 * lists from events. On flush it runs the pending task list once.
 */
package measurement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventDispatcher {
    final AppMeasurementCore core;
    public Map<String, ConfigEntry> entries;
    public List<Runnable> pendingTasks;

    public EventDispatcher(AppMeasurementCore core) {
        this.core = core;
    }

    public synchronized void init() {
        if (entries == null) {
            entries = new ConcurrentHashMap<>();
        }
    }

    public ConfigEntry find(String name) {
        // entries is null until init or reset has run, so find needs one of them first.
        return entries.get(name);
    }

    public void handleNoPayload(EventPayload event, ConfigEntry entry) {
        entry.values.clear();
    }

    public void handlePayload(EventPayload event, ConfigEntry entry) {
        entry.values.add(event.event.read());
    }

    public void reset() {
        init();
        entries.clear();
    }

    public DiagnosticsLogger getNotifier() {
        return core.diagnostics;
    }

    public void flush() {
        List<Runnable> tasks = pendingTasks;
        // The list is detached before its tasks run, so a task that sets new pendingTasks leaves
        // that list for the next flush.
        pendingTasks = null;
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
