/*
 * Lazily builds one shared executor that posts each task to a handler on the main looper; the
 * method is synchronized, so concurrent first calls still create only one.
 */
package app.reflect;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class ReflectionUtil {
    private static Executor mainExecutor;

    private ReflectionUtil() {
    }

    /** The main-thread executor. */
    public static synchronized Executor executor() {
        if (mainExecutor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainExecutor = handler::post;
        }
        return mainExecutor;
    }
}
