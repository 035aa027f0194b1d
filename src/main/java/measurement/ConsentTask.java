/*
 * A Runnable that, when run, sends the stored DMA consent string to the tracker with its mode, or
 * null when none is stored.
 */
package measurement;

public class ConsentTask implements Runnable {
    final ScreenTracker tracker;
    final int mode;

    public ConsentTask(ScreenTracker tracker, int mode) {
        this.tracker = tracker;
        this.mode = mode;
    }

    @Override
    public void run() {
        tracker.send(mode, tracker.core.consentStore.prefs.getString("dma_consent_settings", null));
    }
}
