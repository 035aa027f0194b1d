// Stand-in for the pigeon helper (obfuscated l5.b): wraps an error reply as [code, message, details].
package l5;

import android.util.Log;
import java.util.Arrays;
import java.util.List;

public final class b {
    public static List<Object> n(Throwable e) {
        return Arrays.asList(e.getClass().getSimpleName(), e.toString(),
                "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
    }
}
