package measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The measurement worker thread; logs the failures of its tasks. */
public class DiagnosticsLogger extends Component {
    private volatile Thread thread;
    /**
     * One thread runs every task in submission order; checkWorkerThread relies on that single
     * thread.
     */
    public final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread t = new Thread(task, "Measurement Worker");
        // Daemon, so the worker does not keep the process alive.
        t.setDaemon(true);
        return thread = t;
    });

    DiagnosticsLogger(AppMeasurementCore core) {
        super(core);
    }

    @Override
    public void checkWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void enqueue(Runnable task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                core.logSink.error.writeWith(e, "Task exception on worker thread");
            }
        });
    }

    /** Waits until the tasks queued so far have run (returns at once on the worker itself). */
    public void refresh() {
        // Waiting on the worker for its own queue would deadlock.
        if (Thread.currentThread() == thread) {
            return;
        }
        try {
            worker.submit(() -> { }).get();
        } catch (Exception e) {
            // An interruption or failed task becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
