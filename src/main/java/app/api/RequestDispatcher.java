/*
 * dispatch posts each task to a Handler on the given looper, so tasks run later, in posting order.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on one looper's thread. */
public final class RequestDispatcher {
    public final Handler handler;

    public RequestDispatcher(Looper looper) {
        handler = new Handler(looper);
    }

    public void dispatch(Runnable task) {
        handler.post(task);
    }
}
