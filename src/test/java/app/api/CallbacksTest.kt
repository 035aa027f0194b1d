/*
 * Tests how completion callbacks send replies through ChannelReply and how call errors are logged.
 * Each sent envelope is decoded back into a list for the checks.
 */
package app.api

import callbacks.ActionResult
import callbacks.CancelledOperationException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import reply.ChannelReply

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private var sent: Any? = null
    /**
     * Decodes each reply with the same codec, so sent holds the envelope as a receiver would read
     * it.
     */
    private val cb = ChannelReply { sent = ChannelReply.CODEC.decodeMessage(it) }

    @Test fun completionReplies() {
        // Kind 3 must report the integer 7 as the long 7L. An ActionResult must survive as custom
        // type 128, a cancellation must become [null], and a ProxyApiError must become its code,
        // message and details.
        CompletionCallback(3, cb).onSuccess(7); assertEquals(listOf(7L), sent)
        CompletionCallback(2, cb).onSuccess(ActionResult()); assertTrue((sent as List<*>)[0] is ActionResult)
        CompletionCallback(2, cb).onFailure(CancelledOperationException()); assertEquals(listOf(null), sent)
        CompletionCallback(0, cb).onFailure(ProxyApiError("E1", "bad", null)); assertEquals(listOf("E1", "bad", null), sent)
        // Cleared first, so the null check below proves nothing was sent when kind 0 rejects a
        // string with ClassCastException.
        sent = null
        assertThrows(ClassCastException::class.java) { CompletionCallback(0, cb).onSuccess("x") }
        assertNull(sent)
    }

    @Test fun voidReplies() {
        VoidCompletionCallback(0, cb).onFailure(CancelledOperationException()); assertEquals(listOf(null), sent)
        VoidCompletionCallback(1, cb).onFailure(CancelledOperationException())
        val e = sent as List<*>
        assertEquals("CancelledOperationException", e[0])
        // For kind 1, a cancellation is reported with the exception's class name first and a trace
        // string third.
        assertTrue((e[2] as String).startsWith("Cause: null, Stacktrace: callbacks.CancelledOperationException"))
        VoidCompletionCallback(1, cb).onSuccess(null); assertEquals(listOf(null), sent)
    }

    @Test fun logsError() {
        ProxyErrorLogger.logError("foo", ProxyApiError("E1", "msg", "d"))
        ProxyErrorLogger.logError("bar", IllegalStateException("boom"))
        // Only error-level entries (type 6) under the ProxyApiRegistrar tag are compared, in
        // logging order; a plain exception uses its simple class name as the code.
        assertEquals(listOf("E1: Error returned from calling foo: msg Details: d", "IllegalStateException: Error returned from calling bar: boom"),
            ShadowLog.getLogsForTag("ProxyApiRegistrar").filter { it.type == 6 }.map { it.msg })
    }
}
