/*
 * Runs a delayed action for a queued MeasurementTask whose payload is a ServiceHolder.
 */
package runnables;

import app.measurement.job.MeasurementTask;
import measurement.ScreenTracker;
import measurement.ServiceHolder;

public class DelayedRunnable implements Runnable {
    final Object task;
    final int mode;

    public DelayedRunnable(Object task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        // These casts run for every mode and throw if the task or its payload has another type.
        ScreenTracker tracker = ((ServiceHolder) ((MeasurementTask) task).payload).tracker;
        if (mode == 11) {
            // Mode 11 queues an unconditional bind on the diagnostics queue; other modes do
            // nothing.
            tracker.core.diagnostics.enqueue(tracker::startNow);
        }
    }
}
