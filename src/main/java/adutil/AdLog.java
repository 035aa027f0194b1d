/*
 * Static wrappers over android.util.Log that write every message under one fixed tag, at debug,
 * info, warn or error level.
 */
package adutil;

import android.util.Log;

/** The ads logger. */
public final class AdLog {
    private static final String TAG = "Ads";

    /**
     * The private constructor keeps this class from being instantiated.
     */
    private AdLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
