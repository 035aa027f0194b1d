package app.camera

/** A handle that releases its resource. */
class ClosableHandle(private val resource: AutoCloseable) {
    /**
     * Whatever close throws reaches the caller.
     */
    fun close() = resource.close()
}
