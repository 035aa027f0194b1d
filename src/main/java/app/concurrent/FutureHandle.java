package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners once it is done. */
public interface FutureHandle extends Future<Object> {
    /**
     * Runs the listener through the executor once done, at once if already done.
     */
    void addListener(Runnable listener, Executor executor);
}
