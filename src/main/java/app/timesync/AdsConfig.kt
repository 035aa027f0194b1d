package app.timesync

import java.io.IOException

/** Hears how the time sync's initialisation ended: null on success, else the error. */
class InitializationListener(private val done: (IOException?) -> Unit) {
    /**
     * Success and failure share one callback, told apart by a null error.
     */
    fun onInitialized() = done(null)
    fun onInitializationFailed(error: IOException) = done(error)
}

/** The time-sync client. */
class AdsConfig(val listener: InitializationListener) {
    fun onInitialized() = listener.onInitialized()
}
