/*
 * Forwards live-data changes to a StateObserver through an executor, gated by a public flag.
 */
package app.usecase;

import androidx.lifecycle.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Live-data observer that hands each value to the observer on its executor while active. */
public final class ObserverEntry implements Observer<Object> {
    public final AtomicBoolean active = new AtomicBoolean(true);
    private final Executor executor;
    private final StateObserver observer;

    public ObserverEntry(Executor executor, StateObserver observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            // The flag is read when the task runs, not when the change arrives, so clearing it
            // also drops values already queued on the executor.
            if (active.get()) {
                observer.onNewData(value);
            }
        });
    }
}
