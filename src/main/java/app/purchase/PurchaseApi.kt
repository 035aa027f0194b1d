package app.purchase

import app.callbacks.ChannelResult

/** Runs one call on its arguments and answers with what it returns. */
class MethodHandler(private val call: (Map<*, *>) -> Any?) {
    /**
     * Anything call throws escapes, and success is not called.
     */
    fun handle(result: ChannelResult, args: Map<*, *>) = result.success(call(args))
}

class PurchaseApi(val handler: MethodHandler)
