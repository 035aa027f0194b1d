/*
 * Tests CallbackDispatcher, a function object built from a target and a mode. When invoked, it
 * posts export progress, form-encodes one JSON key, closes a data store, returns a session's
 * channel, resumes a continuation or completes a deferred, depending on the mode.
 */
package app.camera

import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import android.os.Handler
import android.os.Looper
import export.ExportJob
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.io.Closeable
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.Session

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    @Test fun mode0PostsProgress() {
        var sent: Any? = null
        val channel = object : MethodChannel(DartExecutor(), "export") {
            override fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) { sent = listOf(method, arguments) }
        }
        val result = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MethodChannel.Result::class.java)) { _, _, _ -> null }
        val job = ExportJob(channel, result as MethodChannel.Result, RuntimeEnvironment.getApplication(), "out", "in", false)
        // Mode 0 returns Unit at once and only posts the progress call. Nothing is sent until the
        // main looper is idled, and the int 42 arrives as the double 42.0.
        assertEquals(Unit, CallbackDispatcher(TaskHolder(22, Handler(Looper.getMainLooper()), job), 0)(42))
        assertNull(sent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("updateProgress", 42.0), sent)
    }

    @Test fun mode1FormEncodesOneKey() {
        val d = CallbackDispatcher(JSONObject("{\"a b\":1}"), 1)
        // The key and its value are form-encoded, so the space becomes "+". A key that is not in
        // the object gives null instead of throwing.
        assertEquals("a+b=1", d("a b"))
        assertNull(d("zz"))
    }

    @Test fun mode2ClosesOnlyAnOpenedResource() {
        var closed = 0
        // Reading storageConnectionDelegate.value opens the connection beforehand, which is what
        // makes this store count as opened.
        val opened = DataStoreImpl(lazy { Closeable { closed++ } }).apply { storageConnectionDelegate.value }
        val e = RuntimeException()
        CallbackDispatcher(opened, 2)(e)
        // The error passed in becomes the cache's final exception, and the connection is closed
        // once.
        assertSame(e, (opened.inMemoryCache.currentState as Final).finalException)
        assertEquals(1, closed)
        val fresh = DataStoreImpl(lazy { Closeable { closed++ } })
        // When the connection was never opened, the dispatcher does not open it, closes nothing
        // and leaves the cache state null.
        CallbackDispatcher(fresh, 2)(null)
        assertFalse(fresh.storageConnectionDelegate.isInitialized())
        assertNull(fresh.inMemoryCache.currentState)
        assertEquals(1, closed)
    }

    @Test fun mode3GivesTheSessionsChannel() {
        val channel = Any()
        assertSame(channel, CallbackDispatcher(Session(channel), 3)(null))
    }

    @Test fun mode4ResumesEvenOnAnError() {
        var resumed: Result<Unit>? = null
        // The exception argument is ignored: the continuation still resumes with success.
        CallbackDispatcher(Continuation<Unit>(EmptyCoroutineContext) { resumed = it }, 4)(RuntimeException())
        assertEquals(Result.success(Unit), resumed)
    }

    @Test fun otherModesCompleteTheDeferred() {
        val deferred = CompletableDeferred<Unit>()
        assertEquals(Unit, CallbackDispatcher(deferred, 5)(null))
        assertTrue(deferred.isCompleted)
    }
}
