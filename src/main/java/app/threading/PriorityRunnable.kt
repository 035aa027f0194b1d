package app.threading

import android.os.Process

/** Runs the task at the given thread priority. */
class PriorityRunnable(private val task: Runnable, private val priority: Int) : Runnable {
    override fun run() {
        // Changes the calling thread's priority, and it stays changed after the task returns.
        Process.setThreadPriority(priority)
        task.run()
    }
}
