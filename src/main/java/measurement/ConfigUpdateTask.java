/*
 * A Runnable that binds a tracker, an entry and a mode, so that running it later sends the entry's
 * name with that mode.
 */
package measurement;

public class ConfigUpdateTask implements Runnable {
    final ScreenTracker tracker;
    final ConfigEntry entry;
    final int mode;

    public ConfigUpdateTask(ScreenTracker tracker, ConfigEntry entry, int mode) {
        this.tracker = tracker;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void run() {
        tracker.send(mode, entry.name);
    }
}
