package app.layout

/** Hears the window layout info that the window extension sends. */
class LayoutConsumer(private val receive: (Any) -> Unit) {
    /**
     * Passes each value straight on, on the calling thread.
     */
    fun accept(value: Any) = receive(value)
}
