package app.codec

/** Kind 3: takes the Dart side's answer to an event and ignores it. */
class ReplyHandler(kind: Int) : (Result<Unit>) -> Unit {
    /**
     * Errors are dropped as well as successes.
     */
    override fun invoke(result: Result<Unit>) {}
}
