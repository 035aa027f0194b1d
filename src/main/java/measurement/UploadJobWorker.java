/*
 * Holds queued upload messages and the time an upload was scheduled.
 */
package measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** scheduledTime 0: no upload scheduled. */
public class UploadJobWorker {
    public final List<Runnable> messages = new CopyOnWriteArrayList<>();
    public volatile long scheduledTime;

    public void dispatchMessages() {
        // Iterates over a snapshot. Each message is removed before it runs, so one that throws is
        // already gone and the rest stay queued; messages added meanwhile wait for the next call.
        for (Runnable message : messages) {
            messages.remove(message);
            message.run();
        }
    }
}
