/*
 * Turns broadcasts into measurement work: an action ending in TRIGGERS_AVAILABLE schedules a
 * consent update at once, and any other action starts an upload.
 */
package referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import measurement.AppMeasurementCore;
import measurement.ConsentUpdateTask;

public class ReferrerReceiver extends BroadcastReceiver {
    final AppMeasurementCore core;

    public ReferrerReceiver(AppMeasurementCore core) {
        this.core = core;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null, and only its ending is compared.
        if (intent.getAction().endsWith("TRIGGERS_AVAILABLE")) {
            new ConsentUpdateTask(core.serviceEventHandler, core, 0).schedule(0);
        } else {
            core.getSessionManager().startUpload();
        }
    }
}
