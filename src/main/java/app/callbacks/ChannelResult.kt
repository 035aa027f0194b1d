package app.callbacks

/** The answer side of a method call. */
interface ChannelResult {
    /**
     * Receives the answer to the call. A null result is allowed.
     */
    fun success(result: Any?)
}
