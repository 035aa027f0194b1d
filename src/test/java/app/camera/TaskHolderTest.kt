/*
 * Tests TaskHolder, which is built with many different argument lists: a kind number with one or
 * two objects, or a single object such as a field, a view, a file or a completer. Each test calls
 * the methods that fit its construction. Effects are checked on the collaborators passed in, and
 * on logs, shared preferences and the main looper. Several tests cast the first and second
 * properties to their concrete types and fill them in directly to set up internal state.
 */
package app.camera

import android.app.Activity
import android.content.ServiceConnection
import android.hardware.camera2.CameraManager
import android.util.Size
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.adtools.UrlStatus
import app.ads.PendingResult
import app.callbacks.*
import app.cameras.CameraSource
import app.capture.*
import app.channel.StateHolder
import app.completion.Result as Completer
import app.editing.*
import app.emoji.*
import app.emoji.ChannelResult
import app.events.EventRecord
import app.extractor.TrackExtractor
import app.galois.GaloisField
import app.imagedata.ImageInfoData
import app.imageinfo.ImageInfoWrapper
import app.keys.EntryKey
import app.layout.LayoutBackend
import app.links.NodeLink
import app.processing.*
import app.referrer.ReferrerClientImpl
import app.sdk.AppContext
import app.tagged.MediaSink
import app.taskstate.TaskTracker
import app.transform.Transform
import app.usecase.*
import app.util.ResultConsumer
import com.google.android.finsky.externalreferrer.ReferrerService
import com.google.android.gms.internal.ads.zzapk
import com.google.android.gms.tasks.TaskCompletionSource
import com.sun.net.httpserver.HttpServer
import java.io.*
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * Its constructor takes an Int, so the loader test can check that the argument reaches the created
 * instance.
 */
class Fake(val n: Int) : TrackExtractor

@RunWith(RobolectricTestRunner::class)
class TaskHolderTest {
    private val ctx get() = AppContext.getContext()
    private val io = IOException()
    private fun idle() = ShadowLooper.idleMainLooper()
    /**
     * True when any log line, formatted as "tag: message", matches exactly.
     */
    private fun logged(l: String) = ShadowLog.getLogs().any { "${it.tag}: ${it.msg}" == l }
    private inline fun <reified T : Throwable> fails(noinline f: () -> Unit) = assertThrows(T::class.java) { f() }
    /**
     * hashCode is answered with 1 because a null returned where a primitive is expected throws.
     * Every other method returns v.
     */
    private inline fun <reified T> proxy(v: Any?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> if (m.name == "hashCode") 1 else v } as T

    @Test fun reedSolomon() {
        val h = TaskHolder(GaloisField(0x11D, 256, 0))
        // Sixteen data values, followed by ten zero slots that generateErrorCorrection fills in
        // place.
        val cw = intArrayOf(32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17) + IntArray(10)
        h.generateErrorCorrection(10, cw)
        assertArrayEquals(intArrayOf(196, 35, 39, 119, 235, 215, 231, 226, 93, 23), cw.copyOfRange(16, 26))
        // Asking for zero correction values is rejected.
        fails<IllegalArgumentException> { h.generateErrorCorrection(0, cw) }
    }
    @Test fun events() {
        val h = TaskHolder(29)
        fun enc(v: String?) = h.events(EventRecord("urn:test", v, 3000, 1, byteArrayOf(7)))
        // a is encoded before the null case but checked after it, so the second encode must not
        // change the first result.
        val a = enc("v")
        // This tail follows the id and value strings: 3000 as an eight-byte big-endian number
        // (11*256 + 184, since -72 is 184 unsigned), then 1 in eight bytes, then the message byte
        // 7.
        val t = byteArrayOf(0, 0, 0, 0, 0, 0, 11, -72, 0, 0, 0, 0, 0, 0, 0, 1, 7)
        // A null value is written as an empty string that is still null-terminated.
        assertArrayEquals("urn:test\u0000\u0000".toByteArray() + t, enc(null))
        assertArrayEquals("urn:test\u0000v\u0000".toByteArray() + t, a)
    }
    @Test fun useCases() {
        val h = TaskHolder("cam0")
        val s1 = SessionConfigData(); val s2 = SessionConfigData()
        // second holds the use-case entries keyed by name; the test inserts them directly.
        val map = h.second as MutableMap<Any, Any>
        map["uc1"] = AttachInfo(s1, null, null, null).apply { attached = true }
        map["uc2"] = AttachInfo(s2, null, null, null)
        // Only an entry marked attached counts, and an unknown name is simply not attached.
        assertEquals(listOf(true, false, false), listOf("uc1", "uc2", "x").map { h.isAttached(it) })
        assertEquals(listOf(s1), h.attachedUseCases.toList())
        // uc1 takes s2 as its config and stays attached. The unknown name is ignored and adds no
        // entry, so the map still has two.
        h.replaceUseCase("uc1", s2, null, null, null)
        h.replaceUseCase("nope", s1, null, null, null)
        assertEquals(listOf(s2), h.attachedBuilder.configs)
        // The logged list of use cases shows only the attached uc1.
        assertTrue(map.size == 2 && logged("UseCaseAttachState: All use case: [uc1] for camera: cam0"))
    }
    @Test fun cameraRepository() {
        val cm = shadowOf(ctx.getSystemService(CameraManager::class.java))
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Both cameras exist when CameraSource is created; camera 1 is removed before initCameras.
        cm.addCamera("0", ch); cm.addCamera("1", ch)
        val source = CameraSource(ctx)
        cm.removeCamera("1")
        val h = TaskHolder(10)
        // initCameras throws CameraInitException, yet the camera that is still present is kept.
        fails<CameraInitException> { h.initCameras(source) }
        assertEquals(listOf(ch), h.cameras.toList())
    }
    @Test fun observable() {
        val h = TaskHolder(11); val d = h.first as MutableLiveData<Any?>
        val got = mutableListOf<Any?>()
        val obs = StateObserver { got.add(it) }
        h.addObserver({ it.run() }, obs); idle()
        // This entry is saved before the observer is added again; after the re-add it is no longer
        // active.
        val old = (h.second as Map<*, *>)[obs] as ObserverEntry
        d.value = 5
        h.addObserver({ it.run() }, obs); idle()
        val f = h.fetchData()
        h.removeObserver(obs); idle()
        d.value = 6; idle()
        // got holds 5 twice: once for the change, and once when the re-added observer receives the
        // current value. 6 is set after removal and is not delivered. fetchData gives 5.
        assertEquals(listOf(false, 5, listOf(5, 5)), listOf(old.active.get(), f.get(), got))
    }
    @Test fun extensionLoader() {
        val none = TaskHolder(MediaSink("no.Such"))
        // A class that cannot be found gives null and sets the flag held in second.
        assertNull(none.createExtractor())
        assertTrue((none.second as AtomicBoolean).get())
        // The extractor is built reflectively with the given constructor parameter type and
        // argument; a parameter type the class lacks fails with RuntimeException.
        assertEquals(7, (TaskHolder(MediaSink(Fake::class.java.name, Int::class.java)).createExtractor(7) as Fake).n)
        fails<RuntimeException> { TaskHolder(MediaSink(Fake::class.java.name, String::class.java)).createExtractor() }
    }
    @Test fun removeKey() {
        val h = TaskHolder(5)
        (h.second as MutableMap<Any, Any>)[EntryKey("k")] = "v"
        (h.first as MutableMap<Any, Any>)["v"] = 1
        // Removing the key drops its entry from second and the entry for its value from first.
        h.removeKey(EntryKey("k"))
        assertEquals(listOf(emptyMap<Any, Any>(), emptyMap()), listOf(h.first, h.second))
    }
    @Test fun emojiEditText() {
        val a = EditText(ctx)
        val h = TaskHolder(a)
        // Setting text that contains an emoji pair makes the watcher replace the text with a
        // SpannableBuilder that carries one span.
        a.setText("x\uD83D\uDE00")
        assertTrue(h.second is SpanTextWatcher && a.text is SpannableBuilder)
        assertEquals(1, a.text.getSpans(0, 3, ChannelResult::class.java).size)
    }
    @Test fun kind1() {
        // The File holder's string form shows the output options, with horizontal reversal on.
        assertEquals("OutputFileOptions{mFile=a.jpg, mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, " +
            "mMetadata=Metadata{mIsReversedHorizontal=true, mIsReversedVertical=false}}", TaskHolder(File("a.jpg")).toString())
    }
    /**
     * Builds a client in state 2 with the given referrer string, then reports the setup result
     * code through a kind 4 holder.
     */
    private fun referrer(r: String, code: Int = 0) = ReferrerClientImpl(ctx).apply {
        state = 2; service = ReferrerService(r); connection = proxy<ServiceConnection>(null)
        TaskHolder(4, this, null).onInstallReferrerSetupFinished(code)
    }
    @Test fun referrerToPrefs() {
        val p = ctx.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        val u = mapOf("is_referrer_updated" to true)
        // The first referrer only sets the updated flag. The second is stored as install_referrer,
        // and the client ends in state 3 with its service cleared.
        referrer("google")
        assertEquals(u, p.all)
        val c = referrer("fbclid=1")
        assertEquals(listOf("fbclid=1", 3, null), listOf(p.getString("install_referrer", null), c.state, c.service))
        p.edit().clear().commit()
        // Codes 1 and 2 store nothing beyond the updated flag.
        for (code in 1..2) referrer("fb", code)
        assertEquals(u, p.all)
    }
    @Test fun kind2() {
        val a = Completer(); val b = Completer(); val c = Completer()
        // Kind 2 completes a on success, completes b with null on an IOException, and cancels c on
        // RequestCancelledException. Completing a a second time throws.
        TaskHolder(2, a, null).onSuccess("x")
        TaskHolder(2, b, null).onFailure(io)
        TaskHolder(2, null, c).onFailure(RequestCancelledException("c"))
        assertEquals(listOf(true, null, true), listOf(a.isDone, b.get(), c.isCancelled))
        fails<IllegalStateException> { TaskHolder(2, a, null).onSuccess("y") }
    }
    @Test fun kind3() {
        val got = mutableListOf<Int>()
        // Success reports code 0 and cancellation reports code 1; any other failure throws instead
        // of reporting.
        val h = TaskHolder(3, ResultConsumer { got.add((it as SurfaceResult).code) }, null)
        h.onSuccess(null)
        h.onFailure(RequestCancelledException("c"))
        fails<IllegalStateException> { h.onFailure(io) }
        assertEquals(listOf(0, 1), got)
    }
    @Test fun kind6() {
        val req = ProcessingRequest(9, "t", null)
        val wrapper = TaskHolder(0, null, req)
        val node = StateHolder().apply { primary = req; secondary = wrapper }
        // A failure for a different request leaves the node as it is. A failure for its own
        // request clears both primary and the wrapper's second.
        TaskHolder(6, ProcessingRequest(1, "t", null), node).onFailure(io)
        assertSame(req, node.primary)
        TaskHolder(6, req, node).onFailure(io)
        assertEquals(listOf(null, null), listOf(node.primary, wrapper.second))
    }
    @Test fun kind8() {
        val errs = mutableListOf<Any?>()
        var done = 0
        val state = RequestState()
        val flow = CaptureFlow(StateHolder().apply { secondary = CaptureInput { errs.add(it) } }, RequestTracker { done++ })
        val h = TaskHolder(8, TaskHolder(0, listOf(CaptureStep(42)), state), flow)
        h.onFailure(io); h.onSuccess(null)
        state.aborted = true; h.onFailure(io)
        val e = errs.single() as CaptureError
        // A failure, a success and a failure after aborting give exactly one capture error,
        // wrapping io with request id 42, and two tracker calls.
        assertEquals(listOf(42, "Failed to submit capture request", io, 2), listOf(e.requestId, e.exception.message, e.exception.cause, done))
    }
    @Test fun kind18() {
        val a = Completer(); val b = Completer(); val c = Completer()
        TaskHolder(a).onSuccess("x")
        // When second holds a transform, success goes through it; a throwing transform or a
        // failure fails the completer with io as the cause.
        TaskHolder(b).apply { second = Transform { throw io } }.onSuccess("x")
        TaskHolder(c).onFailure(io)
        assertEquals("x", a.get())
        for (r in listOf(b, c)) assertSame(io, fails<ExecutionException> { r.get() }.cause)
    }
    @Test fun kind20() {
        var n = 0
        val rx = OutputReceiver { n++ }
        // Kinds 20 and 21 notify the receiver on success, so n reaches 2. Failures are logged
        // instead, and the message depends on the output target.
        TaskHolder(20, null, NodeLink(rx)).onSuccess(null)
        TaskHolder(21, null, StateHolder().apply { primary = rx }).onSuccess(null)
        TaskHolder(20, OutputTarget(2), null).onFailure(CancellationException())
        TaskHolder(21, OutputTarget(1), null).onFailure(io)
        assertTrue(n == 2 && logged("SurfaceProcessorNode: Downstream VideoCapture failed to provide Surface.") &&
            logged("DualSurfaceProcessorNode: Downstream node failed to provide Surface. Target: PREVIEW"))
    }
    @Test fun imageReader() {
        val frame = TaggedImageFrame(null, Size(4, 3), ImageInfoWrapper(ImageInfoData(null, null, 77)))
        val reader = proxy<ImageReaderSource>(frame)
        // The request's tag "t" is attached with value 3 from its list, and the frame's timestamp
        // 77 is kept; acquireNextImage gets empty tags.
        val h = TaskHolder(0, reader, ProcessingRequest(1, "t", listOf(3, 4)))
        val f = h.acquireLatestImage()
        assertEquals(listOf(77L, mapOf("t" to 3)), listOf(f.imageInfo.timestamp, f.imageInfo.data.tags.values))
        assertSame(ImageTags.EMPTY, h.acquireNextImage().imageInfo.data.tags)
    }
    @Test fun onComplete() {
        val t = TaskTracker()
        val a = TaskCompletionSource<Any>(); val b = TaskCompletionSource<Any>()
        t.sources.addAll(listOf(a, b))
        // Completing a's task removes only a from the tracker's sources.
        TaskHolder(0, t, a).onComplete(a.task)
        assertEquals(setOf(b), t.sources)
    }
    @Test fun layout() {
        val act = Robolectric.buildActivity(Activity::class.java).get()
        assertSame(act, TaskHolder(LayoutBackend()).layoutInfoFor(act).activity)
    }
    @Test fun urlPinger() {
        val q = LinkedBlockingQueue<String>()
        // A local server on a free port records the User-Agent header and replies 204 with no
        // body.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        s.createContext("/") { q.add(it.requestHeaders.getFirst("User-Agent")); it.sendResponseHeaders(204, -1); it.close() }
        assertEquals(UrlStatus.SUCCESS, TaskHolder(0, ctx, "ua").handleUrl("http://127.0.0.1:${s.address.port}/"))
        // Waits up to nine seconds because the server handles the request on its own thread.
        assertEquals("ua", q.poll(9, TimeUnit.SECONDS))
        s.stop(0)
    }
    @Test fun urlLoadFailure() {
        val p = PendingResult()
        // The test expects p to complete with null and the URL and exception to be logged.
        TaskHolder(0, "u", p).zza(zzapk("b"))
        assertTrue(p.isDone && p.get() == null && logged("Ads: Failed to load URL: u\ncom.google.android.gms.internal.ads.zzapk: b"))
    }
    @Test fun emojiSpans() {
        val h = TaskHolder(0, true)
        val e = "a\uD83D\uDE00b"
        // With GlyphInfo(4), handleEmoji returns true but adds no span, so result stays null. With
        // 0, it builds a SpannableBuilder with one span over 1 to 3 and flags 33.
        assertTrue(h.handleEmoji(e, 1, 3, GlyphInfo(4)))
        assertNull(h.result)
        assertTrue(h.handleEmoji(e, 1, 3, GlyphInfo(0)))
        val s = h.result as SpannableBuilder
        val span = s.getSpans(0, 4, ChannelResult::class.java).single()
        assertEquals(listOf(1, 3, 33), listOf(s.getSpanStart(span), s.getSpanEnd(span), s.getSpanFlags(span)))
    }
}
