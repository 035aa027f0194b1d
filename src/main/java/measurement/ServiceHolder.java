/*
 * Receives the binding callbacks for one ScreenTracker and forwards them to the core's diagnostics
 * queue.
 */
package measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.measurement.job.MeasurementTask;
import connection.ServiceEventArgs;

/** Connection events run on the worker as MeasurementTask kinds 17 and 18. */
public class ServiceHolder implements ServiceConnection {
    public final ScreenTracker tracker;

    ServiceHolder(ScreenTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before kind 17 is queued. A binder that is not a MeasurementService leaves it null,
        // so post keeps queuing.
        tracker.service = binder instanceof MeasurementService ? (MeasurementService) binder : null;
        tracker.core.diagnostics.enqueue(new MeasurementTask(17, name, this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The tracker's service field is not cleared here.
        tracker.core.diagnostics.enqueue(new MeasurementTask(18, new ServiceEventArgs(0), this));
    }
}
