// Stand-in for the WebView plugin's pigeon helpers: wrapResult wraps a success reply as [result], wrapError an error reply as [code, message, details].
package io.flutter.plugins.webviewflutter;

import android.util.Log;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AndroidWebkitLibraryPigeonUtils {
    public static List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }

    /**
     * Unlike the plugin, its own error type gets no code, message and details special case.
     */
    public static List<Object> wrapError(Throwable exception) {
        return Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
}
