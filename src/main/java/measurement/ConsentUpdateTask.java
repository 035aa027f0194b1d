package measurement;

import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

/** Mode 0 hands on the queued trigger events; mode 2 applies the TCF prefs. */
public class ConsentUpdateTask implements Runnable {
    final ServiceEventHandler handler;
    final AppMeasurementCore core;
    final int mode;

    public ConsentUpdateTask(ServiceEventHandler handler, AppMeasurementCore core, int mode) {
        this.handler = handler;
        this.core = core;
        this.mode = mode;
    }

    public void schedule(long delayMs) {
        // Scheduled directly rather than through enqueue, so an exception here is not logged.
        core.diagnostics.worker.schedule(this, delayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        // Every mode other than 0 applies the TCF prefs.
        if (mode == 0) {
            handler.flushPending();
            return;
        }
        // One digit per TCF purpose; purpose 1 (store and access information) decides ad user data.
        String purposes = core.consentStore.getDefaultPreferences().getString("IABTCF_PurposeConsents", "");
        // With no TCF string stored, the current DMA consent stays unchanged.
        if (purposes.isEmpty()) {
            return;
        }
        EnumMap<ConsentType, ConsentStatus> map = new EnumMap<>(ConsentType.class);
        map.put(ConsentType.AD_USER_DATA, purposes.charAt(0) == '1' ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
        handler.setDmaConsent(new DmaConsentSettings(map, 40, null, null), true);
    }
}
