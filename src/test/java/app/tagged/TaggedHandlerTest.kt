/*
 * Tests TaggedHandler, which is built from a target object and an integer kind. Integer-only and
 * typed constructors create or adapt the target. Most tests then wrap one object with h and call
 * the method meant for that kind of target, checking the target, the reply or ShadowLog. Several
 * tests set shared static state, such as TimeSource.initialized, the zzbbr overrides and
 * FeatureFlags.webViewFeatures, before calling the handler.
 */
package app.tagged

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.*
import android.util.JsonWriter
import android.view.Surface
import android.webkit.WebView
import android.widget.TextView
import app.arch.ResultFunction
import app.auth.*
import app.authuser.AuthUser
import app.callbacks.DispatchRunnable
import app.camera.ClosableHandle
import app.clock.TimeSource
import app.eventdata.AdErrorInfo
import app.eventsink.EventTarget
import app.extractor.ExtractorInputBuffer
import app.firebase.*
import app.flow.SafeContinuation
import app.fragment.*
import app.errors.UnexpectedStateException
import app.layout.LayoutConsumer
import app.loader.*
import app.media.DataSpecHolder
import app.metadata.Metadata
import app.pool.ObjectPool
import app.result.ActivityResult
import app.signals.SignalGenerator
import app.state.*
import app.text.TextViewHelper
import app.timesync.*
import app.video.*
import app.webkit.*
import app.webmessage.*
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import com.google.android.gms.internal.ads.*
import com.google.android.gms.tasks.*
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.io.*
import java.lang.reflect.InvocationHandler
import java.util.concurrent.*
import java.util.concurrent.atomic.*
import java.util.function.Consumer
import kotlin.concurrent.thread
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class TaggedHandlerTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private fun b(vararg x: Int) = ByteArray(x.size) { x[it].toByte() }
    private fun h(t: Any?, kind: Int = 0) = TaggedHandler(t, kind)

    @Test
    fun constructors() {
        // The integer-only constructor chooses the target type from the number alone, and kind 15
        // starts with DefaultState as its state.
        assertTrue(TaggedHandler(8).target is ConcurrentHashMap<*, *> && TaggedHandler(3).target is ObjectPool &&
            TaggedHandler(10).target is DataSpecHolder && TaggedHandler(14).target is AtomicInteger)
        assertSame(DefaultState, TaggedHandler(15).currentState())
        val q = IncorrectJpegMetadataQuirk()
        // ComponentResolver's target is the quirk instance among its items, skipping the string,
        // or null when the list is empty.
        assertEquals(listOf(q, null), listOf(listOf("a", q), listOf()).map { TaggedHandler(ComponentResolver(it)).target })
        val tv = TextView(ctx)
        assertSame(tv, (TaggedHandler(tv).target as TextViewHelper).view)
        assertEquals("textView cannot be null", assertThrows(NullPointerException::class.java) { TaggedHandler(null as TextView?) }.message)
        // The string-and-Bundle constructor builds a dialog URL from the action. join_tournament
        // and share use different hosts and paths, the bundle's pairs become the query, and a null
        // bundle adds no query.
        assertEquals("https://fb.gg/dialog/join_tournament?a=1", TaggedHandler("join_tournament", Bundle().apply { putString("a", "1") }).target.toString())
        assertEquals("https://m.facebook.com/v17.0/dialog/share", TaggedHandler("share", null).target.toString())
        val field = Extension::class.java.getDeclaredField("calls")
        assertTrue(TaggedHandler(field).target === field && field.isAccessible)
        assertTrue((TaggedHandler(true).target as AtomicBoolean).get())
    }

    @Test
    fun peekId3Data() {
        val id3 = "ID3".toByteArray()
        val tag = id3 + b(4, 0, 0, 0, 0, 0, 13) + "TIT2".toByteArray() + b(0, 0, 0, 3, 0, 0, 3) + "hi".toByteArray()
        val all = ChannelResult { _, _, _, _, _ -> true }
        val input = ExtractorInputBuffer(tag + id3 + b(4, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0xFF, 0xFB))
        assertEquals(listOf(Metadata.Entry("TIT2", "hi")), TaggedHandler(10).peekId3Data(input, all)!!.entries)
        // 38 is 10 + 13 for the first tag plus 10 + 5 for the second: each header is 10 bytes, and
        // the bodies are 13 and 5 bytes. The closing 0xFF 0xFB are not peeked, and the second tag
        // adds no entries.
        assertEquals(38, input.peekPosition)
        // Input that is not a complete ID3 header, whether a different signature or the three
        // letters alone, gives null and leaves the peek position at 0.
        for (bytes in listOf("fLaC012345".toByteArray(), id3)) {
            val other = ExtractorInputBuffer(bytes)
            assertNull(TaggedHandler(10).peekId3Data(other, all))
            assertEquals(0, other.peekPosition)
        }
    }

    @Test
    fun updateState() {
        val s = TaggedHandler(15)
        // Versions 2, 1, 3 leave the state at 2, 2, 3, because an update with a lower version than
        // the current state is ignored.
        assertEquals(listOf(2, 2, 3), listOf(2, 1, 3).map { s.updateState(ActiveState(it)); s.currentState()!!.version })
        val p = PendingState()
        // A SafeContinuation holding a pending state keeps that state through an update, while one
        // holding null makes updateState throw.
        assertSame(p, h(SafeContinuation(p), 15).also { it.updateState(ActiveState(9)) }.currentState())
        assertThrows(UnexpectedStateException::class.java) { h(SafeContinuation(null), 15).updateState(IdleState()) }
    }

    @Test
    fun frames() {
        val surface = Surface(SurfaceTexture(false))
        var first: Any? = null
        // This renderer posts the first-frame callback to the main looper, so the callback runs
        // only after idling. With a null handler, as below, the flag is still set and the listener
        // is never called.
        val player = VideoPlayer(surface, VideoRenderer(Handler(Looper.getMainLooper())) { s, _ -> first = s })
        h(player).onFrameRendered()
        ShadowLooper.idleMainLooper()
        assertTrue(first === surface && player.firstFrameRendered)
        assertTrue(VideoPlayer(surface, VideoRenderer(null) { _, _ -> fail() }).apply { h(this).onFrameRendered() }.firstFrameRendered)
        assertThrows(IllegalStateException::class.java) { h(VideoPlayer(null, player.videoRenderer)).onFrameRendered() }
        h(player).onFrameDropped()
        assertEquals(1, player.droppedDecoderBuffers)
    }

    @Test
    fun onActivityResult() {
        val fa = FragmentActivity()
        var got: List<Any?>? = null
        fa.fragmentStore.active["f1"] = object : Fragment() {
            override fun onActivityResult(r: Int, c: Int, d: Intent?) { got = listOf(r, c, d) }
        }
        // Results are matched to launched fragments in order, one per result. The first goes to f1
        // with request code 7, the second names the unknown f2 and is logged, and the third finds
        // none left and is logged too.
        fa.launchedFragments.add(LaunchedFragmentInfo("f1", 7))
        fa.launchedFragments.add(LaunchedFragmentInfo("f2", 1))
        val r = h(fa)
        val res = ActivityResult(-1, Intent())
        r.onActivityResult(res)
        assertEquals(listOf(7, -1, res.data), got)
        r.onActivityResult(res)
        r.onActivityResult(res)
        assertEquals(listOf("Activity result delivered for unknown Fragment f2", "No Activities were started for result for $r"), ShadowLog.getLogsForTag("FragmentManager").map { it.msg })
    }

    @Test
    fun then() {
        val made = TaskCompletionSource<FirebaseResult>()
        // DispatchRunnable runs on another thread that is joined, so the joinApp FirebaseApp
        // exists and made is complete before the lookups below.
        thread { DispatchRunnable(FirebaseCore(ctx), FirebaseOptionsInput("k", "1:1:android:1"), "joinApp", made, 12).run() }.join()
        assertEquals("joinApp", made.task.result.name)
        val t = h(AuthUser("joinApp"))
        // then turns a TokenResult into a Task whose result list holds the app, a TenantRequest or
        // null, and the token.
        fun sent() = (t.then(Tasks.forResult(TokenResult("tok-abc"))) as Task<*>).result as List<*>
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("joinApp"))
        auth.tenantId = "tenant-7"
        val s = sent()
        assertEquals(listOf("joinApp", "tenant-7", "tok-abc"), listOf((s[0] as FirebaseApp).name, (s[1] as TenantRequest).tenantId, s[2]))
        auth.tenantId = null
        assertNull(sent()[1])
        // An empty token fails with IllegalArgumentException, and an app name that was never
        // initialized fails with IllegalStateException.
        assertThrows(IllegalArgumentException::class.java) { t.then(Tasks.forResult(TokenResult(""))) }
        val unknown = assertThrows(IllegalStateException::class.java) { h(AuthUser("noApp")).then(Tasks.forResult(TokenResult("tok-abc"))) }
        assertEquals("FirebaseApp with name noApp doesn't exist.", unknown.message)
    }

    @Test
    fun loadCallbacks() {
        var got: Any? = "none"
        val c = h(AdsConfig(InitializationListener { got = it }))
        val l = object : Loadable {}
        // TimeSource.initialized chooses what onLoadCompleted reports: null when true, and an
        // IOException wrapping ConcurrentModificationException when false.
        TimeSource.initialized = true
        c.onLoadCompleted(l, 0, 0)
        assertNull(got)
        TimeSource.initialized = false
        c.onLoadCompleted(l, 0, 0)
        assertTrue((got as IOException).cause is ConcurrentModificationException)
        val e = IOException()
        // A failure is passed on to the listener and answered with DONT_RETRY. Cancelling, and a
        // handler with a null target, report nothing, so got stays e.
        assertSame(LoadActions.DONT_RETRY, c.onLoadFailed(l, 0, 0, e, 1))
        assertSame(e, got)
        c.onLoadCanceled(l, 0, 0, false)
        h(null).onLoadCompleted(l, 0, 0)
        assertSame(e, got)
    }

    @Test
    fun apply() {
        val f = h(ResultFunction { "v$it" }).apply(1)
        assertTrue(f.isDone && f.get() == "v1")
    }

    @Test
    fun executePendingActions() {
        val fa = FragmentActivity()
        var n = 0
        fa.pendingActions.add(Runnable { n++ })
        h(FragmentHost(fa)).executePendingActions()
        assertEquals(1, n)
    }

    @Test
    fun signalWebViewInit() {
        val flags = zzbbr.zza().overrides
        flags[zzbby.zzjI] = true
        flags[zzbby.zzjJ] = 2
        val ok = SignalGenerator(zzdqv()) {}
        // With these overrides, a successful zzb records sgs with sgi_rn=0 and sets initialized,
        // while a failing zza records sgf with the exception message as sgf_reason.
        h(ok).zzb(null)
        assertEquals("{action=sgs, se=query_g, ad_format=BANNER, rtype=6, scar=true, sgi_rn=0}", ok.reporter.records[0].toString())
        assertTrue(ok.initialized.get())
        var retries = 0
        val gen = SignalGenerator(zzdqv()) { retries++ }
        // Each failure goes through a new handler on the same generator. Three failures run the
        // retry callback twice and the third record has sgi_rn=2; with zzjI false, as below, the
        // callback is skipped.
        repeat(3) { h(gen).zza(RuntimeException("boom")) }
        assertEquals(2, retries)
        assertEquals("{action=sgf, sgf_reason=boom, se=query_g, ad_format=BANNER, rtype=6, scar=true, sgi_rn=2}", gen.reporter.records[2].toString())
        flags[zzbby.zzjI] = false
        h(SignalGenerator(zzdqv()) { retries++ }).zza(RuntimeException())
        assertEquals(2, retries)
    }

    @Test
    fun onAdError() {
        h(EventTarget()).onAdError(AdErrorInfo())
        assertThrows(ClassCastException::class.java) { h("x").onAdError(AdErrorInfo()) }
    }

    @Test
    fun overlayEvents() {
        val events = LinkedBlockingQueue<Any>()
        val c = OverlayController { name, extras -> events.add(name to extras) }
        // poll waits up to 5 seconds, so events sent later or from another thread are still seen
        // in order.
        fun next() = events.poll(5, TimeUnit.SECONDS)
        // Code 8161 reports failed-to-open with the code as the error extra, and its session s1 is
        // kept.
        h(c).zza(zzfru(8161, "s1"))
        assertEquals("onLMDOverlayFailedToOpen" to mapOf("error" to "8161"), next())
        // Once zzlx is set, 8152 reports opened without extras, and the session id stays s1
        // instead of taking s2.
        zzbbr.zza().overrides[zzbby.zzlx] = true
        h(c).zza(zzfru(8152, "s2"))
        assertEquals("onLMDOverlayOpened" to mapOf<String, String>(), next())
        assertEquals("s1", c.sessionId)
        c.active = true
        // 8157 clears the session id and the active flag. 9999 sends no event, since the next
        // event read is the click for 8153.
        h(c).zza(zzfru(8157, null))
        assertTrue(c.sessionId == null && !c.active)
        h(c).zza(zzfru(9999, null))
        h(c).zza(zzfru(8153, null))
        assertEquals("onLMDOverlayClicked" to mapOf<String, String>(), next())
    }

    @Test
    fun createSubscription() {
        val ext = Extension()
        val got = ArrayList<Any>()
        // Extension implements no interface, so createSubscription must find its add and remove
        // listener methods by name. The Consumer it adds forwards to the LayoutConsumer, and
        // dispose hands that same Consumer to remove.
        val sub = h(javaClass.classLoader).createSubscription(ext, String::class, Activity(), LayoutConsumer { got.add(it) })
        (ext.calls[0] as Consumer<Any>).accept("info")
        assertEquals(listOf("info"), got)
        sub.dispose()
        assertSame(ext.calls[0], ext.calls[1])
    }

    class Extension {
        val calls = ArrayList<Any>()
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<*>) = calls.add(c)
        fun removeWindowLayoutInfoListener(c: Consumer<*>) = calls.add(c)
    }

    @Test
    fun onPostMessage() {
        fun boundary(vararg a: Pair<String, Any?>) = InvocationHandler { _, m, _ -> mapOf(*a)[m.name] }
        val reply = InvocationHandler { _, _, args -> (args[0] as Callable<*>).call() }
        val got = ArrayList<MessageData>()
        val w = h(WebMessageCallback { _, m, _, _, _ -> got.add(m) })
        fun post(type: Int) = w.onPostMessage(WebView(ctx), boundary("getData" to "hello", "getPorts" to arrayOf(boundary()),
            "getMessagePayload" to boundary("getType" to type, "getAsArrayBuffer" to b(1, 2))), Uri.EMPTY, true, reply)
        post(1)
        assertEquals("hello", got[0].data)
        assertNotNull(got[0].ports.single()!!.boundary)
        // With WEB_MESSAGE_ARRAY_BUFFER listed, payload type 1 arrives as the array buffer and
        // type 2 is not delivered. finally removes the flag because the set is shared.
        FeatureFlags.webViewFeatures.add("WEB_MESSAGE_ARRAY_BUFFER")
        try {
            post(1)
            assertArrayEquals(b(1, 2), got[1].arrayBuffer)
            post(2)
            assertEquals(2, got.size)
        } finally {
            FeatureFlags.webViewFeatures.remove("WEB_MESSAGE_ARRAY_BUFFER")
        }
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), w.getSupportedFeatures())
    }

    @Test
    fun onSuccessAndOnFailure() {
        var closed = 0
        // Kind 1 with a ClosableHandle closes it once over the two calls, and the Runnable target
        // below likewise runs once; onSuccess lets null pass but throws for a String.
        h(ClosableHandle { closed++ }, 1).run { onSuccess(null); onFailure(Error()) }
        assertEquals(1, closed)
        var ran = 0
        val other = h(Runnable { ran++ }).also { it.onSuccess(null); it.onFailure(Error()) }
        assertEquals(1, ran)
        assertThrows(ClassCastException::class.java) { other.onSuccess("x") }
    }

    @Test
    fun setPaymentRequestEnabled() {
        var set = false
        h(WebSettingsBoundaryInterface { set = it }).setPaymentRequestEnabled(true)
        assertTrue(set)
    }

    @Test
    fun writeBody() {
        // writeBody writes a params member into the caller's open object, so the helper opens and
        // closes one object around it.
        fun body(bytes: ByteArray) = StringWriter().also { JsonWriter(it).run { beginObject(); h(bytes).writeBody(this); endObject(); flush() } }.toString()
        assertEquals("""{"params":{"body":"aGk=\n","bodylength":2}}""", body("hi".toByteArray()))
        // 2 bytes are written inline as body with bodylength, while 10000 bytes are replaced by
        // bodydigest plus the length.
        assertEquals("""{"params":{"bodydigest":"f5a229d12b3f4bd0a283da7c2c07aace","bodylength":10000}}""", body(ByteArray(10000)))
    }
}
