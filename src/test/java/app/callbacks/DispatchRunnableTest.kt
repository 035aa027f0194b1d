/*
 * Exercises DispatchRunnable, which takes four untyped arguments and an integer kind and, when
 * run, treats them according to the kind. The kinds cover handing a holder to a callback, sending
 * WebView client events to Dart, running billing queries, answering completers, storing
 * predictions, starting the loader, storing transport events, building a Firebase app, delivering
 * channel payloads, forwarding capture callbacks and calling an indexed listener. Most tests call
 * it through run, while the WebView and capture tests go through WebViewClientWrapper and
 * CaptureHolder. Outgoing channel traffic is captured by a fake BinaryMessenger that decodes each
 * message into sent, and main-looper work is flushed with idle before the assertions.
 */
package app.callbacks

import android.hardware.camera2.*
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.*
import app.billing.*
import app.camera.TaskHolder
import app.capture.CaptureHolder
import app.channel.WebViewChannel
import app.codec.*
import app.completion.Result as Completer
import app.events.*
import app.firebase.*
import app.history.HistoryApi
import app.loader.Callback
import app.model.Predictor
import app.payload.RelayMessage
import app.pigeon.PigeonMessageChannel
import app.purchase.*
import app.relay.*
import app.runner.*
import app.safety.ErrorReporter
import app.scheduler.EventDispatcher
import app.service.ServiceCallback
import app.state.Holder
import app.suggest.*
import app.transport.EventData
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.*
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * Listener type the billing handlers bind to reflectively. Client.query calls it back with
     * code 0 and the ids it was given.
     */
    interface L { fun onResponse(code: Any?, details: List<*>?) }
    class Params(val type: String, val ids: List<*>)
    /**
     * Keeps the last Params passed to query, so a null params after a run shows that the query was
     * never reached. The cast means any argument that is not a Params throws.
     */
    class Client { var params: Params? = null; fun query(p: Any?, l: L) { params = p as Params; l.onResponse(0, p.ids) } }

    private val ctx = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<Pair<String, List<*>>>()
    /**
     * Records each send as its channel name and decoded argument list, then replies null at once
     * so no sender waits. send reads codec, which is declared below; this works because send only
     * runs after the object is fully built.
     */
    private val messenger = object : BinaryMessenger {
        override fun send(name: String, msg: ByteBuffer?, cb: BinaryMessenger.BinaryReply?) { sent += name to codec.decodeMessage(msg) as List<*>; cb?.reply(null) }
        override fun setMessageHandler(name: String, h: BinaryMessenger.BinaryMessageHandler?) {}
    }
    private val channel = WebViewChannel(messenger)
    private val codec: StandardMessageCodec = channel.codec()
    /**
     * Built on first use, so the tests that never touch the WebView don't create one.
     */
    private val w by lazy { WebViewClientWrapper(WebViewClientApi(channel)) }
    private val view by lazy { WebView(ctx) }
    /**
     * Every method of this proxy returns null. It is only compared through identityHashCode, which
     * doesn't call the proxy.
     */
    private val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
    /**
     * Reflective handle used by fake to allocate framework objects without running their
     * constructors.
     */
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

    private fun <T> fake(c: Class<T>): T = c.cast(unsafe.allocateInstance(c))
    /**
     * Turns a list into identity hash codes, so two lists match only when they hold the same
     * objects in the same order, whatever equals says.
     */
    private fun ids(l: List<*>) = l.map { System.identityHashCode(it) }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun run(a: Any?, b: Any?, c: Any?, d: Any?, kind: Int) = DispatchRunnable(a, b, c, d, kind).run()
    /**
     * Prefix of every WebView client channel name checked here; the event name is appended to it.
     */
    private val pigeon = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."

    @Test
    fun kind0HandsTheHolderToTheCallbackOnTheExecutor() {
        val holder = TaskHolder(22)
        val pool = Executors.newSingleThreadExecutor(); var got: Any? = null
        // With kind 0, the holder in the second slot must reach the callback in the fourth slot,
        // run on the executor in the third.
        run(Connector(), holder, pool, ServiceCallback { got = it }, 0)
        // Shutting down and awaiting termination lets the submitted callback finish before got is
        // read. Without it the assertion could race the pool thread.
        pool.shutdown(); pool.awaitTermination(5, TimeUnit.SECONDS)
        assertSame(holder, got)
    }

    @Test
    fun kinds124SendTheClientEventToDart() {
        val m1 = Message.obtain(); val m2 = Message.obtain()
        // SslError comes from fake, so no constructor runs; only its identity is checked.
        val h = SslErrorHandler(); val e = fake(SslError::class.java)
        val resp = WebResourceResponse("text/plain", "utf-8", null)
        w.onFormResubmission(view, m1, m2)
        w.onReceivedSslError(view, h, e)
        w.onReceivedHttpError(view, request, resp)
        idle()
        assertEquals(listOf("onFormResubmission", "onReceivedSslError", "onReceivedHttpError").map { pigeon + it }, sent.map { it.first })
        // Each message carries the wrapper first, then the view, then the callback's own arguments
        // in order.
        assertEquals(listOf(ids(listOf(w, view, m1, m2)), ids(listOf(w, view, h, e)), ids(listOf(w, view, request, resp))), sent.map { ids(it.second) })
    }

    @Test
    fun kind3SendsClientViewRequestAndErrorInOrder() {
        // Fixed code and description; the test checks only that this object is the one sent.
        val err = object : WebResourceError() { override fun getErrorCode() = -2; override fun getDescription() = "x" }
        w.onReceivedError(view, request, err)
        idle()
        // Exactly one message is sent, under onReceivedRequestError rather than the callback's own
        // name.
        assertEquals(pigeon + "onReceivedRequestError", sent.single().first)
        assertEquals(ids(listOf(w, view, request, err)), ids(sent[0].second))
    }

    /**
     * Method that the billing handlers invoke on the client.
     */
    private val query = Client::class.java.getMethod("query", Any::class.java, L::class.java)

    @Test
    fun kind5RunsOnTheAnswerUntilAFailureDisablesIt() {
        val c = Client(); var runs = 0
        // The handler is given the listener and client classes, the query method, the client
        // instance and a factory for Params. Kind 5 then runs it with a Runnable, a product type
        // and a product list.
        val h = BillingHandler(L::class.java, Client::class.java, query, c, ParamsFactory(Params::class.java))
        run(h, Runnable { runs++ }, ProductType.SUBS, arrayListOf("sku1"), 5)
        // After the first run, the Runnable ran once, the query got type "subs", and the ids
        // reported back through L are kept in details.
        assertEquals(listOf(1, "subs"), listOf(runs, c.params!!.type))
        assertEquals(listOf("sku1"), h.details)
        // The same call with a LinkedList instead of an ArrayList is expected to leave
        // BillingHandler disabled in ErrorReporter. After that, the third run does nothing, so
        // runs stays 1.
        run(h, Runnable { runs++ }, ProductType.SUBS, LinkedList(listOf("sku1")), 5)
        assertTrue(ErrorReporter.isDisabled(BillingHandler::class.java))
        run(h, Runnable { runs++ }, ProductType.SUBS, arrayListOf("sku1"), 5)
        assertEquals(1, runs)
    }

    @Test
    fun kind6QueriesProductDetailsButNotForNullParams() {
        val c = Client(); var runs = 0
        val h = ProductDetailsHandler(L::class.java, Client::class.java, query, c, ParamsFactory(Params::class.java))
        // With an empty list the query is never reached, so params stays null. The Runnable does
        // not run either, since runs is only 1 after the second call.
        run(h, Runnable { runs++ }, ProductType.INAPP, arrayListOf<String>(), 6)
        assertNull(c.params)
        run(h, Runnable { runs++ }, ProductType.INAPP, arrayListOf("p1"), 6)
        assertEquals(listOf(1, "inapp", listOf("p1")), listOf(runs, c.params!!.type, h.details))
    }

    @Test
    fun kinds78AnswerAndFailTheCompleterOnError() {
        val answers = mutableListOf<Any?>()
        // Collects whatever the handlers pass to success, in order.
        val r = object : ChannelResult { override fun success(result: Any?) { answers += result } }
        val ok = Completer(); val hist = Completer(); val bad = Completer()
        run(PurchaseApi(MethodHandler { "ok" }), r, mapOf("id" to 1), ok, 7)
        run(HistoryApi(MethodHandler { it["n"] }), r, mapOf("n" to 2), hist, 8)
        // Kinds 7 and 8 pass the argument map to MethodHandler and hand its value ("ok", then 2)
        // to r. Each then completes its own completer with null.
        assertEquals(listOf("ok", 2, null, null), answers + ok.get() + hist.get())
        val boom = IllegalStateException()
        // A throwing handler instead fails the completer, and the thrown exception comes back as
        // the cause of get's ExecutionException.
        run(PurchaseApi(MethodHandler { throw boom }), r, emptyMap<Any, Any>(), bad, 7)
        assertSame(boom, assertThrows(ExecutionException::class.java) { bad.get() }.cause)
    }

    @Test
    fun kind9StoresThePredictionAndRecordsAllButOther() {
        // Stub model 2 labels text starting with "buy" as purchase and anything else as other.
        // "Buy now" ends up labelled purchase, so the text reaches the model lower-cased.
        Predictor.models[2] = { _, text -> if (text.startsWith("buy")) "purchase" else "other" }
        val tree = JSONObject("""{"text":"x","childviews":[{}]}""")
        run(tree, "Buy now", ButtonView("Main"), "p1", 9)
        run(tree, "Hello", ButtonView("Main"), "p2", 9)
        // The empty tree stores nothing, which is why p3 is missing from the labels.
        run(JSONObject(), "Buy", ButtonView("Main"), "p3", 9)
        assertEquals(mapOf("p1" to "purchase", "p2" to "other"), PathStore.labels)
        // Only the purchase label is written to the suggested_events preferences, keyed by the
        // original text.
        assertEquals(mapOf("Buy now" to "purchase:1.0,1.0"), ctx.getSharedPreferences("suggested_events", 0).all)
    }

    @Test
    fun kind10InitsTheLoaderThenRunsTheCallback() {
        val loader = FlutterLoader(); var ran = false; val main = Handler(Looper.getMainLooper())
        // The arguments are the loader, the context, the main handler and the callback. After
        // idle, the loader is initialized with ctx and the callback has run.
        run(loader, ctx, main, Callback { ran = true }, 10)
        idle()
        assertTrue(loader.initialized && ran && loader.context === ctx)
        // This loader's init future has already failed, so running kind 10 on it throws
        // RuntimeException.
        val failed = FlutterLoader().apply { initResultFuture = FutureTask<Any?> { throw Exception() }.also { it.run() } }
        assertThrows(RuntimeException::class.java) { run(failed, ctx, main, Callback { ran = false }, 10) }
        idle()
        // ran is still true after idle, so the failing run did not invoke its callback.
        assertTrue(ran)
        assertEquals("Flutter initialization failed.", ShadowLog.getLogsForTag("FlutterLoader").single().msg)
    }

    @Test
    fun kind11StoresTheDecoratedEventOrTellsTheCallbackOfAnError() {
        val ev = EventData(); val cct = TransportContext("cct")
        // The "cct" backend wraps each event in a one-element list, which is why the store holds
        // listOf(listOf(ev)).
        val d = EventDispatcher(mapOf("cct" to TransportBackend { listOf(it) }), ExecutorRunner())
        run(d, cct, null, ev, 11)
        // A successful send stores the backend's result under its context and marks that context
        // scheduled.
        assertEquals(mapOf(cct to listOf(listOf(ev))), d.store)
        assertEquals(setOf(cct), d.scheduled)
        val logs = mutableListOf<String>()
        // The filter records each log message and returns false, so nothing is printed.
        EventDispatcher.logger.setFilter { logs += it.message; false }
        val told = mutableListOf<Exception>()
        // An unregistered backend name is logged and handed to the callback in the third slot, and
        // nothing new is stored.
        run(d, TransportContext("x"), { e: Exception -> told += e }, ev, 11)
        assertEquals(listOf("Transport backend 'x' is not registered"), logs)
        assertEquals(1, d.store.size)
        // A backend that throws passes its exception to the same callback, after the earlier
        // unregistered-backend error.
        run(EventDispatcher(mapOf("cct" to TransportBackend { throw IllegalStateException("bad") }), ExecutorRunner()), cct, { e: Exception -> told += e }, ev, 11)
        assertEquals(listOf("Transport backend 'x' is not registered", "bad"), told.map { it.message })
    }

    /**
     * Runs kind 12 on another thread and joins it, so the task is read only after that thread has
     * finished.
     */
    private fun initApp(o: FirebaseOptionsInput, name: String) = TaskCompletionSource<FirebaseResult>().also { s ->
        thread { run(FirebaseCore(ctx), o, name, s, 12) }.join()
    }.task

    @Test
    fun kind12BuildsTheAppAndRefusesAnEmptyApiKey() {
        val app = initApp(FirebaseOptionsInput("k", "1:1:android:1", projectId = "p", authDomain = "p.firebaseapp.com"), "app1").result
        assertEquals(listOf("app1", "k", "p"), listOf(app.name, app.options.apiKey, app.options.projectId))
        assertEquals("p.firebaseapp.com", FirebaseCore.authDomains["app1"])
        // An empty API key fails the task with IllegalArgumentException, and that app's auth
        // domain is not recorded.
        val e = initApp(FirebaseOptionsInput("", "1:1:android:1", authDomain = "d"), "app2").exception
        assertTrue(e is IllegalArgumentException && e.message == "ApiKey must be set.")
        assertFalse("app2" in FirebaseCore.authDomains)
    }

    @Test
    fun kind13DeliversThePayloadWithItsKeys() {
        // The payload is sent on the events channel with the data first and the two keys after it,
        // although the keys come first in the call.
        run(ChannelHolder(EventSink(PigeonMessageChannel(messenger, StandardMessageCodec(), null, "events"))), "a", "b", "data", 13)
        assertEquals(listOf("events" to listOf("data", "a", "b")), sent)
    }

    @Test
    fun kinds14to16ForwardCaptureEvents() {
        val got = mutableListOf<List<Any>>()
        val cb = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, t: TotalCaptureResult) { got.add(listOf(s, r, t)) }
            override fun onCaptureProgressed(s: CameraCaptureSession, r: CaptureRequest, p: CaptureResult) { got.add(listOf(s, r, p)) }
            override fun onCaptureFailed(s: CameraCaptureSession, r: CaptureRequest, f: CaptureFailure) { got.add(listOf(s, r, f)) }
        }
        // CameraCaptureSession is abstract, so a concrete framework implementation is allocated
        // without a constructor.
        val s = fake(Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl")) as CameraCaptureSession
        val r = fake(CaptureRequest::class.java); val t = fake(TotalCaptureResult::class.java)
        val p = fake(CaptureResult::class.java); val f = fake(CaptureFailure::class.java)
        // Runs each task on the calling thread, so every callback has landed before the assertion
        // without any waiting.
        val h = CaptureHolder(cb, Executor { it.run() })
        h.onCaptureCompleted(s, r, t); h.onCaptureProgressed(s, r, p); h.onCaptureFailed(s, r, f)
        assertEquals(listOf(listOf(s, r, t), listOf(s, r, p), listOf(s, r, f)).map(::ids), got.map(::ids))
    }

    @Test
    fun otherKindsDispatchToTheListenerOfTheIndex() {
        val m = Messenger(); val p = Payload(); val msg = RelayMessage(); var got: Any? = null
        // Kinds with no case of their own look up a listener by the index in the first argument's
        // Holder, then call it with the third and fourth arguments.
        m.listeners[2] = { a, b -> got = listOf(a, b) }
        run(Holder(2), m, p, msg, 17)
        assertEquals(listOf(p, msg), got)
    }
}
