/*
 * Robolectric tests for ChannelHandler, which wraps one target object and an integer kind.
 * Depending on which of its callback methods is called, it forwards the call to that target or
 * acts on the call's arguments. Each test builds a fresh handler with h for every call, so the
 * observable effects live on the target objects. Message-channel tests go through reply, which
 * appends every reply to the shared replies list, so assertions on that list depend on the order
 * of reply calls within one test. Work a handler posts to the main looper only runs once idle
 * drains it.
 */
package app.channel

import android.os.*
import android.view.View
import android.webkit.*
import android.widget.*
import androidx.camera.core.ImageProxy
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.imagecapture.CaptureNode
import androidx.camera.core.imagecapture.ProcessingRequest
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceOutputImpl
import androidx.camera.video.internal.audio.AudioSource
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import app.camera.TaskHolder
import app.completion.Result
import com.google.common.collect.ImmutableList
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.*
import java.security.PublicKey
import java.security.cert.*
import java.util.concurrent.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebSettings
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Collects the value passed to every Reply callback in one test, oldest first; JUnit builds a
     * new test instance per test method, so it starts empty each time.
     */
    private val replies = mutableListOf<Any?>()
    /**
     * Runs the tasks queued on the main looper so far; tests call it before checking effects that
     * may be posted rather than done inline.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun h(target: Any?, kind: Int = 0) = ChannelHandler(target, kind)
    /**
     * Sends the arguments as one list through onMessage and returns the newest reply. This assumes
     * onMessage replied before returning; otherwise last() returns an earlier reply, or throws
     * NoSuchElementException when none was made.
     */
    private fun reply(kind: Int, target: Any?, vararg args: Any?): Any? {
        h(target, kind).onMessage(args.toList(), BasicMessageChannel.Reply<Any?> { replies += it })
        return replies.last()
    }

    /**
     * Minimal certificate whose getEncoded returns the given bytes, or throws
     * CertificateEncodingException when they are null, so one class drives both the success path
     * and the failure path of kind 6.
     */
    class Cert(val bytes: ByteArray?) : Certificate("X.509") {
        override fun getEncoded() = bytes ?: throw CertificateEncodingException()
        override fun verify(k: PublicKey?) {}
        override fun verify(k: PublicKey?, p: String?) {}
        override fun toString() = "cert"
        override fun getPublicKey(): PublicKey? = null
    }

    @Test fun acceptPassesSamplesFromTheSeekTime() {
        val cues = ImmutableList.builder<Any>().add("cue").build()
        val ex = SubtitleExtractor()
        val cue = CuesWithTiming(cues, 1_000_000, 500_000)
        // Kind 25 with a SubtitleExtractor target: each accepted cue becomes a sample holding
        // CueEncoder.encode of the cue list with the third constructor argument, plus an output
        // entry at the cue's start time of 1_000_000.
        h(ex, 25).accept(cue)
        assertEquals(1_000_000L, ex.output.single().timeUs)
        assertArrayEquals(CueEncoder.encode(500_000, cues), ex.samples.single().data)
        // With seekTimeUs moved to 2_000_000, past the cue's start of 1_000_000, the same cue
        // still adds a sample but no second output entry.
        ex.seekTimeUs = 2_000_000
        h(ex, 25).accept(cue)
        assertEquals(2, ex.samples.size)
        assertEquals(1, ex.output.size)
        val builder = ImmutableList.builder<Any>()
        val other = CuesWithTiming(cues, 0, 0)
        // With the default kind and an ImmutableList.Builder target, accept appends each value in
        // call order.
        h(builder).run { accept(cue); accept(other) }
        assertEquals(listOf(cue, other), builder.build())
    }

    @Test fun applyCastsToTheValueType() {
        val s = a2.s_2()
        // apply casts its argument to a2.s_2 and returns that same instance, and it works with a
        // null target.
        assertSame(s, h(null).apply(s))
        // A value of another type fails the cast with ClassCastException rather than being
        // converted.
        assertThrows(ClassCastException::class.java) { h(null).apply("x") }
    }

    @Test fun timeUsToTargetTimeGivesAClampedSampleIndex() {
        // Microseconds map to a sample index at the first constructor argument, 44100, per second.
        // The index is clamped to 0 and to the second argument minus one. For example, 2_000_000
        // us gives 88200; 100_000_000 us would give 4_410_000 and clamps to 999_999; -1_000_000 us
        // clamps to 0.
        val ch = h(FlacStreamMetadata(44100, 1_000_000))
        assertEquals(listOf(88200L, 999_999L, 0L), listOf(2_000_000L, 100_000_000L, -1_000_000L).map(ch::timeUsToTargetTime))
    }

    @Test fun runMatchesInstancesOfTheGivenTypes() {
        // The target is an array of classes, and run is true only for an instance of one of them.
        // Button extends TextView, so it matches; a plain View does not, and null gives false.
        val ch = h(arrayOf<Class<*>>(TextView::class.java))
        assertTrue(ch.run(Button(ctx)))
        assertFalse(ch.run(View(ctx)))
        assertFalse(ch.run(null))
    }

    @Test fun onImageAvailableHandsOnOrReportsTheImage() {
        val image = object : ImageProxy {}
        val meta = MetadataImageReader()
        var seen = -1
        // Kind 3 with a MetadataImageReader: the lambda stands for the image acquire. Reading the
        // unacquired count inside it shows the count was already raised to 1 before acquiring, and
        // the acquired image then lands in queue.
        h(meta, 3).onImageAvailable { seen = meta.mUnAcquiredAvailableImageCount; image }
        assertEquals(1, seen)
        assertEquals(listOf(image), meta.queue)
        val node = CaptureNode()
        // Default kind with a CaptureNode target: a non-null image goes to images, while a null
        // image or a throw is reported as an error against the current request.
        val ch = h(node)
        ch.onImageAvailable { image }
        // No current request yet, so this null image records neither an image nor an error, as the
        // final count of two errors confirms.
        ch.onImageAvailable { null }
        node.mCurrentRequest = ProcessingRequest(7)
        // With request 7 current, a null image gives the error message checked below, and a thrown
        // IllegalStateException becomes that error's cause.
        ch.onImageAvailable { null }
        val ise = IllegalStateException()
        ch.onImageAvailable { throw ise }
        assertEquals(listOf(image), node.images)
        assertEquals(listOf(7, 7), node.errors.map { it.requestId })
        assertEquals("Failed to acquire latest image", node.errors[0].imageCaptureException.message)
        assertSame(ise, node.errors[1].imageCaptureException.cause)
    }

    @Test fun replyPassesTheHandledFlagOn() {
        val got = mutableListOf<Boolean>()
        // The outer handler's target is a second handler wrapping the EventResponseHandler, so
        // reply passes through two handler layers before the flag reaches the lambda.
        val ch = h(h(KeyEventChannel.EventResponseHandler { got += it }))
        ch.reply(JSONObject("{\"handled\":true}"))
        ch.reply(null)
        ch.reply(JSONObject("{}"))
        // Only an object with handled true yields true. A null reply and an object without the key
        // both yield false, and exactly one of the three calls writes a KeyEventChannel log.
        assertEquals(listOf(true, false, false), got)
        assertEquals(1, ShadowLog.getLogsForTag("KeyEventChannel").size)
    }

    @Test fun createMakesOneTrackInfoPerTrack() {
        val params = DefaultTrackSelector.Parameters()
        val group = TrackGroup(3)
        // Renderer index 2, a group of three tracks and one support value per track give three
        // ImageTrackInfo objects with track indices 0 to 2. Each holds its own support value and
        // shares the group, the parameters and the renderer index.
        val infos = h(params).create(2, group, intArrayOf(4, 4, 0)).map { it as DefaultTrackSelector.ImageTrackInfo }
        assertEquals(listOf(0 to 4, 1 to 4, 2 to 0), infos.map { it.trackIndex to it.trackFormatSupport })
        assertTrue(infos.all { it.trackGroup === group && it.parameters === params && it.rendererIndex == 2 })
    }

    @Test fun attachCompleterKeepsOrCompletesTheCompleter() {
        val r = Result()
        val f = SurfaceEdge.SettableSurface()
        // Kind 17 stores the completer in the SettableSurface's mCompleter and returns a tag built
        // from the surface's hash code.
        assertEquals("SettableFuture hashCode: ${f.hashCode()}", h(f, 17).attachCompleter(r))
        assertSame(r, f.mCompleter)
        val s = SurfaceOutputImpl()
        // Kind 18 stores the completer as the SurfaceOutputImpl's close-future completer instead.
        assertEquals("SurfaceOutputImpl close future complete", h(s, 18).attachCompleter(r))
        assertSame(r, s.mCloseFutureCompleter)
        // This executor runs each task inline, so with the default kind both the release and the
        // completion of r with null happen before attachCompleter returns. That is why get with a
        // zero timeout succeeds.
        val src = AudioSource { it.run() }
        assertEquals("AudioSource-release", h(src).attachCompleter(r))
        assertTrue(src.released)
        assertNull(r.get(0, TimeUnit.SECONDS))
    }

    @Test fun attachCompleterFetchesTheLiveDataValue() {
        val holder = TaskHolder(11)
        // Without a LiveData value, the fetch fails once the looper runs, with an
        // ExecutionException caused by IllegalStateException.
        val empty = holder.fetchData()
        idle()
        assertTrue(assertThrows(ExecutionException::class.java) { empty.get() }.cause is IllegalStateException)
        (holder.first as MutableLiveData<Any?>).value = "v"
        val f = holder.fetchData()
        // The read is posted to the main looper, so the future stays pending until idle runs it.
        assertFalse(f.isDone)
        idle()
        assertEquals("v", f.get())
        // Kind 13 returns a tag that starts with the holder's string form followed by " [fetch@".
        assertTrue((h(holder, 13).attachCompleter(Result()) as String).startsWith("$holder [fetch@"))
    }

    @Test fun invokeDeliversTheValue() {
        val v = b1.G_2()
        val got = mutableListOf<b1.G_2>()
        // invoke calls the listener with the wrapped target as its argument.
        h(v).invoke(Player.Listener { got += it })
        assertEquals(listOf(v), got)
    }

    @Test fun onMessageRepliesWithTheResult() {
        var calls = 0
        var geo: List<Any> = listOf()
        var safe = false
        // Kinds 5 to 11 each act on their arguments and reply with a one-element list holding
        // null. Kind 5 sends the Message to its handler, 7 calls the custom-view callback, 8
        // registers a WebViewClientImpl under id 42, and 9 answers the geolocation request with
        // origin, allow and retain. Kind 10 creates a JavaScriptChannel under id 7 named Flutter,
        // and 11 sets safe browsing.
        reply(5, null, Message.obtain(Handler(Looper.getMainLooper()) { calls++; true }))
        reply(7, null, WebChromeClient.CustomViewCallback { calls++ })
        val reg = AndroidWebkitLibraryPigeonProxyApiRegistrar()
        val api = WebViewClientProxyApi(reg)
        reply(8, api, 42L)
        reply(9, null, GeolocationPermissions.Callback { o, a, r -> geo = listOf(o, a, r) }, "https://a.com", true, false)
        reply(10, JavaScriptChannelProxyApi(reg), 7L, "Flutter")
        reply(11, null, object : RoboWebSettings() { override fun setSafeBrowsingEnabled(on: Boolean) { safe = on } }, true)
        assertEquals(List(6) { listOf(null) }, replies)
        // The two counted callbacks are checked only after the looper drains, so the check holds
        // whether they ran inline or were posted.
        idle()
        assertEquals(2, calls)
        assertSame(api, (reg.instanceManager.instances[42L] as WebViewClientProxyApi.WebViewClientImpl).api)
        assertEquals(listOf("https://a.com", true, false), geo)
        assertEquals("Flutter", (reg.instanceManager.instances[7L] as JavaScriptChannel).javaScriptChannelName)
        assertTrue(safe)
        // Kind 6 replies with the certificate's encoded bytes as the first list element.
        assertArrayEquals(byteArrayOf(1, 2), (reply(6, null, Cert(byteArrayOf(1, 2))) as List<*>)[0] as ByteArray)
        // Kind 0 with that feature name replies with a one-element list holding true.
        assertEquals(listOf(true), reply(0, null, "SAFE_BROWSING_ENABLE"))
    }

    @Test fun onMessageRepliesWithTheErrorOnAThrow() {
        // A throw inside a handled kind is replied rather than rethrown: the first element is the
        // exception's simple class name and the third starts with the cause and stack trace. Here,
        // a Message without a target gives NullPointerException.
        val noTarget = reply(5, null, Message.obtain()) as List<*>
        assertEquals("NullPointerException", noTarget[0])
        assertTrue((noTarget[2] as String).startsWith("Cause: null, Stacktrace: "))
        // The encoding failure from Cert(null) is reported as RuntimeException, not as
        // CertificateEncodingException.
        assertEquals("RuntimeException", (reply(6, null, Cert(null)) as List<*>)[0])
        val api = WebViewClientProxyApi(AndroidWebkitLibraryPigeonProxyApiRegistrar())
        // The first registration of id 42 succeeds, and repeating it fails with
        // IllegalArgumentException.
        reply(8, api, 42L)
        assertEquals("IllegalArgumentException", (reply(8, api, 42L) as List<*>)[0])
        // A wrong argument type fails the cast before any reply is made, and the exception escapes
        // onMessage.
        assertThrows(ClassCastException::class.java) { reply(5, null, 1) }
        // Four replies: three error lists plus the successful first kind 8 registration.
        assertEquals(4, replies.size)
    }
}
