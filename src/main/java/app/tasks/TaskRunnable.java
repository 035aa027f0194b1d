/*
 * Runs a step on the live data in a task holder's first slot. Kind 18 unregisters an observer
 * entry; every other kind completes the passed result from the current value.
 */
package app.tasks;

import androidx.lifecycle.LiveData;
import app.camera.TaskHolder;
import app.completion.Result;
import app.usecase.ObserverEntry;

/** A main-thread step on a kind-11 holder's live data: 18 drops an observer entry, 19 completes a fetch. */
public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object holder;
    private final Object arg;

    public TaskRunnable(int kind, Object holder, Object arg) {
        this.kind = kind;
        this.holder = holder;
        this.arg = arg;
    }

    @Override
    public void run() {
        LiveData<Object> data = (LiveData<Object>) ((TaskHolder) holder).first;
        if (kind == 18) {
            data.removeObserver((ObserverEntry) arg);
            return;
        }
        Object value = data.getValue();
        // A null value counts as unset, so the result fails instead of succeeding with null.
        if (value == null) {
            ((Result) arg).setException(new IllegalStateException("Live data has no value"));
        } else {
            ((Result) arg).set(value);
        }
    }
}
