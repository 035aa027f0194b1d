package app.safety;

import android.util.Log;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Crash shield: a target (a class or an object) that threw once is reported and stays disabled. */
public final class ErrorReporter {
    /**
     * Weak keys let a disabled target still be garbage collected. The synchronized wrapper
     * serialises add and contains across threads. Membership goes by the target's equals and
     * hashCode.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private ErrorReporter() {
    }

    public static boolean isDisabled(Object target) {
        return disabled.contains(target);
    }

    public static void report(Object target, Throwable error) {
        // Disabling is permanent: only the target's collection removes it.
        disabled.add(target);
        Log.e("ErrorReporter", "Disabled " + target + " after a failure", error);
    }
}
