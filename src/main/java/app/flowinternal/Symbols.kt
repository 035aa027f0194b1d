package app.flowinternal

/**
 * Compare NULL with ===. As a fresh Any, it equals nothing else.
 */
object Symbols {
    /** Stands for a stored null. */
    val NULL = Any()
}
