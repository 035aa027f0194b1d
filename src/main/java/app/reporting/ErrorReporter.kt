package app.reporting

import android.util.Log
import java.io.IOException

/** Takes a helper's error reports: each goes to the log; a failure that leaves no result throws. */
class ErrorReporter {
    fun report(error: Throwable?, tag: String, message: String) {
        // Logs at warning level; error may be null.
        Log.w(tag, message, error)
    }

    /**
     * Never returns normally: it always throws IOException.
     */
    @Throws(IOException::class)
    fun reportFailure() {
        throw IOException("Failed to get video frame")
    }
}
