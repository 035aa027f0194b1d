package app.futures

import app.completion.Result
import app.concurrent.FutureHandle

/** Turns an input into a future. */
interface AsyncTransform {
    /**
     * The future may already be done, as one from immediate is.
     */
    fun apply(input: Any?): FutureHandle
}

/**
 * The future from immediate is done when returned, so its listeners run at once.
 */
object ListenableFutures {
    /** A future already completed with [value]. */
    fun immediate(value: Any?): FutureHandle = Result().apply { set(value) }
}
