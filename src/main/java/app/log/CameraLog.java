/*
 * Static helpers that pass the tag and message straight to android.util.Log at debug, info and
 * warn level; warn also logs the throwable.
 */
package app.log;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
