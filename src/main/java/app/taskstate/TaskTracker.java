package app.taskstate;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashSet;
import java.util.Set;

/** The completion sources of the tasks still running, guarded by lock. */
public final class TaskTracker {
    public final Object lock = new Object();
    /**
     * A plain HashSet: every access must hold lock.
     */
    public final Set<TaskCompletionSource> sources = new HashSet<>();
}
