package app.runner

/** Runs critical sections one at a time. */
class ExecutorRunner {
    /**
     * Locks on this runner, so sections on the same runner never overlap. A section's exception
     * reaches the caller.
     */
    fun runCritical(section: Runnable) = synchronized(this) { section.run() }
}
