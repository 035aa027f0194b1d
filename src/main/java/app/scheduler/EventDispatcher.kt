package app.scheduler

import app.runner.ExecutorRunner
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import java.util.logging.Logger

/** Sends events through the backend registered for their context's name; stores them until upload. */
class EventDispatcher(val registry: Map<String, TransportBackend>, val runner: ExecutorRunner) {
    /** Decorated events per context, waiting for upload. */
    val store = LinkedHashMap<TransportContext, MutableList<Any?>>()
    /** Contexts with an upload scheduled. */
    val scheduled = LinkedHashSet<TransportContext>()

    /**
     * Neither collection is synchronized, so every change must come from one thread or through
     * runner.
     */
    companion object {
        // One logger shared by all dispatchers.
        val logger: Logger = Logger.getLogger("TransportRuntime")
    }
}
