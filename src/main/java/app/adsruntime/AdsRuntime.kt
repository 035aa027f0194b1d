package app.adsruntime

import adutil.AdLog

class AdsRuntime private constructor() {
    val errorReporter = ErrorReporter()

    /** Reports an ads error under the place it happened. */
    class ErrorReporter {
        // The tag becomes the log message, and the throwable is logged at error level.
        fun zzw(error: Throwable, tag: String) = AdLog.error(tag, error)
    }

    companion object {
        val instance = AdsRuntime()
    }
}
