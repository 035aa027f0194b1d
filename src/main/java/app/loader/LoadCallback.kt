package app.loader

import java.io.IOException

/** Hears how a [Loadable]'s load ended. */
interface LoadCallback {
    fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long)
    fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)
    /**
     * The returned action may be null.
     */
    fun onLoadFailed(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadRetryAction?
}

/** Something a loader loads. */
interface Loadable

/** What a loader does after a failed load. */
class LoadRetryAction

object LoadActions {
    /**
     * A single instance, so it can be tested with ===.
     */
    val DONT_RETRY = LoadRetryAction()
}
