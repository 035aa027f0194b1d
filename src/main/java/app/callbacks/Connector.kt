package app.callbacks

import app.camera.TaskHolder
import app.service.ServiceCallback
import java.util.concurrent.ExecutorService

/** Hands a holder over to its callback on the given executor. */
class Connector {
    /**
     * Returns at once. onConnected runs later on an executor thread.
     */
    fun process(holder: TaskHolder, executor: ExecutorService, callback: ServiceCallback) =
            executor.execute { callback.onConnected(holder) }
}
