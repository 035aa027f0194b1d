package security

import app.codec.DeferredTask
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/** Fetches a public key by key id from a JSON key set on a worker thread and waits for it. */
object KeyFetcher {
    /** The key, "" when the set lacks the id, null when the fetch failed or timed out. */
    fun fetchKey(url: URL, kid: String, timeoutMs: Long): String? {
        val lock = ReentrantLock()
        val done = lock.newCondition()
        val ref = Ref.ObjectRef<String>()
        // The worker is started under the lock, so its signal cannot come before the await.
        lock.withLock {
            Thread(DeferredTask(url, ref, kid, done, lock, 3)).start()
            // Returns on a signal or a timeout alike, and a worker that finishes late can still
            // set ref after this returns.
            done.await(timeoutMs, TimeUnit.MILLISECONDS)
        }
        return ref.element
    }
}
