/*
 * Holds one volatile reference changed through a static field updater; compareAndSet compares by
 * identity, not by equals.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** An atomic state cell. */
public class SafeContinuation {
    /**
     * The string must name the volatile field below, or class initialization fails.
     */
    public static final AtomicReferenceFieldUpdater<SafeContinuation, Object> stateUpdater =
        AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "state");
    private volatile Object state;

    public SafeContinuation(Object initial) {
        state = initial;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return stateUpdater.compareAndSet(this, expect, update);
    }
}
