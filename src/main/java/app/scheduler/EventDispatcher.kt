package app.scheduler

import app.runner.ExecutorRunner
import i4.i_2
import java.util.logging.Logger

/** Sends events through the backend registered for their context's name; stores them until upload. */
class EventDispatcher(val registry: Map<String, g4.b>, val runner: ExecutorRunner) {
    /** Decorated events per context, waiting for upload. */
    val store = LinkedHashMap<i_2, MutableList<Any?>>()
    /** Contexts with an upload scheduled. */
    val scheduled = LinkedHashSet<i_2>()

    companion object {
        val logger: Logger = Logger.getLogger("TransportRuntime")
    }
}
