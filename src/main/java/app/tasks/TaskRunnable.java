package app.tasks;

import androidx.lifecycle.D_2;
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
        D_2 data = (D_2) ((TaskHolder) holder).first;
        if (kind == 18) {
            data.removeObserver((ObserverEntry) arg);
            return;
        }
        Object value = data.getValue();
        if (value == null) {
            ((Result) arg).setException(new IllegalStateException("Live data has no value"));
        } else {
            ((Result) arg).set(value);
        }
    }
}
