/*
 * Checks that a request forwarded from a worker thread reaches the handler's callback only after
 * the main looper runs, and then on the main thread. So RequestDispatcher must post to the looper
 * it is given rather than call back at once.
 */
package app.api

import android.os.Looper
import callbacks.PendingRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ResultForwarderTest {
    @Test fun handsRequestOnLooper() {
        val main = Looper.getMainLooper()
        val seen = mutableListOf<Pair<Any?, Thread>>()
        val req = PendingRequest()
        thread { ResultForwarder(RequestHandler(RequestDispatcher(main)) { seen += it to Thread.currentThread() }).onRequest(req) }.join()
        assertEquals(0, seen.size)
        shadowOf(main).idle()
        assertEquals(listOf(req to main.thread), seen)
    }
}
