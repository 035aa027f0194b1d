/*
 * Writes debug messages under the fixed InstallReferrerClient log tag.
 */
package app.logging;

import android.util.Log;

public final class ReferrerLog {
    private ReferrerLog() {
    }

    public static void debug(String message) {
        Log.d("InstallReferrerClient", message);
    }
}
