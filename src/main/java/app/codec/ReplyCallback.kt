package app.codec

/** An error the Dart side answered with. */
class ChannelError(val code: String, message: String?, val details: Any?) : Exception(message)

/**
 * Kind 19 turns a channel reply into a result for [target]: [code, message, details] is an error,
 * another list a success, anything else a lost connection. Kind 3 (no target) ignores results.
 */
class ReplyCallback(kind: Int, private val target: Any? = null) : (Result<Unit>) -> Unit {
    /**
     * Results are dropped unless target is such a function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Result<Unit>) {
        (target as? (Result<Unit>) -> Unit)?.invoke(result)
    }

    /**
     * A non-list reply means no connection. A list longer than one is read as [code, message,
     * details], e.g. ["x", null, 5]. Any shorter list is success.
     */
    fun reply(message: Any?) = invoke(
            if (message !is List<*>) Result.failure(ChannelError("channel-error", "Unable to establish connection on channel.", ""))
            else if (message.size > 1) Result.failure(ChannelError(message[0] as String, message[1] as String?, message[2]))
            else Result.success(Unit)
    )
}
