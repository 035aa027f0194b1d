package app.tasks

import app.scheduler.EventDispatcher
import com.google.android.datatransport.runtime.TransportContext

/** Kind 5: stores a decorated event for its context and schedules that context's upload. */
class PersistEventTask(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val kind: Int) : Runnable {
    override fun run() {
        // Other kinds do nothing.
        when (kind) {
            5 -> {
                val dispatcher = arg1 as EventDispatcher
                val context = arg2 as TransportContext
                // The context's list is created on its first event. arg3 is stored as given, null
                // included.
                dispatcher.store.getOrPut(context) { ArrayList() }.add(arg3)
                // Because this is a set, a context with several events is scheduled only once.
                dispatcher.scheduled.add(context)
            }
        }
    }
}
