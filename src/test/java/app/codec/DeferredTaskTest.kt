/*
 * Robolectric tests for DeferredTask, whose constructor overloads pick an action from the types
 * and count of their arguments and whose run performs that action. One further test covers
 * KeyFetcher.fetchKey against a local HTTP server. Each test builds the task with real or stubbed
 * collaborators and checks the calls, stored state or posted work that run leaves behind. Where a
 * result is posted, the test drains the main looper with idle.
 */
package app.codec

import android.os.*
import android.webkit.*
import auth.AuthHelper
import config.Registry
import control.*
import java.net.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import output.*
import security.KeyFetcher
import session.*

@RunWith(RobolectricTestRunner::class)
class DeferredTaskTest {
    private val main = Handler(Looper.getMainLooper())
    private val ctx = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun webViewRequests() {
        val calls = mutableListOf<List<Any?>>()
        val api = object : WebViewClientApi(app.channel.WebViewChannel(io.flutter.embedding.engine.dart.DartExecutor())) {
            override fun handleRequest(c: WebViewClientWrapper, v: WebView, a: String, b: String, x: String, r: (Result<Unit>) -> Unit) { calls += listOf(c, v, a, b, x) }
            override fun handleAuthRequest(c: WebViewClientWrapper, v: WebView, h: HttpAuthHandler, a: String, b: String, r: (Result<Unit>) -> Unit) { calls += listOf(c, v, h, a, b) }
        }
        val (w, wv, h) = Triple(WebViewClientWrapper(api), WebView(ctx), HttpAuthHandler())
        // Three strings and a trailing 0 route to handleRequest, while an HttpAuthHandler with
        // host and realm routes to handleAuthRequest; both receive the wrapper and the WebView
        // first.
        DeferredTask(w, wv, "r", "a", "x", 0).run()
        DeferredTask(w, wv, h, "host", "realm").run()
        assertEquals(listOf(listOf(w, wv, "r", "a", "x"), listOf(w, wv, h, "host", "realm")), calls)
    }

    @Test
    fun sessionSetup() {
        val (s, reg, r) = Triple(Session("ch"), Registry(), object : ResultHandler {})
        val c = Controller(s)
        val seen = mutableListOf<Any?>()
        reg.register(Registry.OBSERVER_KEY, Observer { p, h -> seen.addAll(listOf(p, h)) })
        // A session that is not the controller's current one leaves both the controller and the
        // observer untouched.
        DeferredTask(c, factory.SessionFactory(), Session(), reg, r, 2).run()
        assertTrue(c.session() === s && seen.isEmpty())
        // Passing the current session makes the factory build a replacement that keeps the channel
        // "ch". The observer registered under OBSERVER_KEY then receives the new session and the
        // result handler.
        DeferredTask(c, factory.SessionFactory(), s, reg, r, 2).run()
        val set = c.session()!!
        assertTrue(set !== s && set.channel == "ch" && seen == listOf(set, r))
    }

    @Test
    fun keyFetch() {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        val server = com.sun.net.httpserver.HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { o -> o.write("""{"k1":"PEM"}""".toByteArray()) }
        }
        server.start()
        val url = URL("http://127.0.0.1:${server.address.port}/")
        val start = System.currentTimeMillis()
        // A present key yields its value and a missing key yields an empty string. Once the server
        // stops, the fetch returns null, and the elapsed-time check shows that this failure
        // arrives well before the 30000 timeout.
        assertEquals(listOf("PEM", ""), listOf("k1", "zz").map { KeyFetcher.fetchKey(url, it, 30000) })
        server.stop(0)
        assertNull(KeyFetcher.fetchKey(url, "k1", 30000))
        assertTrue(System.currentTimeMillis() - start < 20000)
    }

    @Test
    fun loaderSetup() {
        val loader = io.flutter.embedding.engine.loader.FlutterLoader()
        val ran = mutableListOf<Boolean>()
        DeferredTask(loader, ctx, main, startup.StartupCallback { ran += loader.initialized }).run()
        // The loader's context is set during run, but the callback is posted to the main handler.
        // It only runs, and sees the loader initialized, once idle drains the looper.
        assertTrue(loader.context === ctx && ran.isEmpty())
        idle()
        assertEquals(listOf(true), ran)
    }

    @Test
    fun audioRelease() {
        val calls = mutableListOf<Any>()
        val track = object : android.media.AudioTrack(3, 8000, 4, 2, 1024, 1) {
            override fun flush() { calls += "flush" }
            override fun release() { calls += "release" }
        }
        val (request, executor) = Request() to java.util.concurrent.Executors.newSingleThreadExecutor()
        // Pool is shared static state; one user and this executor are set so that this release is
        // the last one.
        Pool.count = 1
        Pool.service = executor
        DeferredTask(track, audio.Listener { calls += it }, main, request, playback.Releasable { calls += "freed" }, 5).run()
        // Flush, release and the Releasable run inline in that order. The release also drops the
        // pool count to 0, clears the service and shuts the executor down, while the listener gets
        // the request only after idle.
        assertEquals(listOf("flush", "release", "freed"), calls)
        assertTrue(Pool.count == 0 && Pool.service == null && executor.isShutdown)
        idle()
        assertSame(request, calls.last())
    }

    @Test
    fun authRecovery() {
        val ex = com.google.android.gms.auth.UserRecoverableAuthException("why", android.content.Intent())
        val errors = mutableListOf<String?>()
        val cb = results.Callback { errors += it.code + ": " + it.message }
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val h = AuthHelper(activity)
        // With an activity, the first run starts the resolution intent for a result and keeps it
        // in h.resolution without reporting an error.
        DeferredTask(h, true, cb, ex, "me").run()
        assertEquals(53294, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertTrue(h.resolution != null && errors.isEmpty())
        // A second run on the same helper reports the exception's message, and a helper without an
        // activity reports that the app is not in the foreground; both use the code
        // user_recoverable_auth.
        DeferredTask(h, true, cb, ex, "me").run()
        DeferredTask(AuthHelper(), true, cb, ex, "me").run()
        assertEquals(listOf("user_recoverable_auth: why",
            "user_recoverable_auth: Cannot recover auth because app is not in foreground. why"), errors)
    }
}
