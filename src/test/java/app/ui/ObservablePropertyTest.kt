package app.ui

import android.media.*
import android.os.Bundle
import android.view.View
import app.ads.AdRequestExtras
import app.fragment.*
import app.frames.Frame
import app.layout.Layout
import app.ui.ObservableProperty.Companion.ofOrientation
import com.google.ads.mediation.admob.AdMobAdapter
import java.util.concurrent.locks.ReentrantReadWriteLock as Rwl
import kotlin.reflect.KProperty
import measurement.AppMeasurementCore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.MediaCodecInfoBuilder as Info

class P : ObservableProperty {
    constructor(k: Int) : super(k)
    constructor(o: FragmentOperation) : super(o)
    constructor(i: MediaCodecInfo?, m: String?) : super(i, m)
    constructor(c: AppMeasurementCore?) : super(c)
    val changes = mutableListOf<Int?>()
    /**
     * One change from 0 to 7 adds 0 and then 7, so changes holds old/new pairs flattened in order.
     */
    override fun onChange(p: KProperty<*>, o: Int?, n: Int?) { changes += listOf(o, n) }
    override fun self() = this
    override fun startLimit() = TODO(); override fun endLimit() = TODO(); override fun endPadding() = TODO()
    override fun canHandle(f: Frame) = TODO(); override fun accepts(f: Frame) = TODO(); override fun reset() = TODO()
    override fun update(t: Long, c: Int, f: Boolean) = TODO(); override fun select(t: Float) = TODO()
    override fun totalSpace() = TODO(); override fun viewStart(v: View) = TODO(); override fun viewEnd(v: View) = TODO()
}

@RunWith(RobolectricTestRunner::class)
class ObservablePropertyTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private inline fun <reified T : Throwable> fails(noinline f: () -> Unit): T = assertThrows(T::class.java, f)

    @Test
    fun holders() {
        assertTrue(P(1).value is HashMap<*, *> && P(4).value is LinkedHashMap<*, *> && P(7).value is app.data.Registry)
        assertTrue(P(11).value is Rwl && P(5).value == 0)
        // Kind 8 starts with one test device, which the emulator extra passed to addNetworkExtras
        // removes.
        assertEquals(1, (P(8).value as AdRequestExtras).testDevices.size)
    }

    @Test
    fun codecCapabilities() {
        val caps = Info.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build()
        val info = Info.newBuilder().setName("raw").setCapabilities(caps).build()
        assertEquals("audio/raw", (P(info, "audio/raw").value as MediaCodecInfo.CodecCapabilities).mimeType)
        // A mime type the codec does not list throws CodecException, carrying the lookup failure
        // as its cause.
        val e = fails<app.codec.CodecException> { P(info, "video/x") }
        assertTrue(e.message == "Unable to get CodecCapabilities for mime: video/x" && e.cause != null)
    }

    @Test
    fun hasMatchingState() {
        val shown = Fragment().apply { view = View(ctx) }
        val m = { f: Fragment, target: Int -> P(FragmentOperation(f, target)).hasMatchingState() }
        // The result compares the target with whether the fragment has a view. With a view, 2
        // matches and 3 does not; without one, 3 matches and 2 does not.
        assertEquals(listOf(true, false, true, false), listOf(m(shown, 2), m(shown, 3), m(Fragment(), 3), m(Fragment(), 2)))
    }

    @Test
    fun counter() {
        val p = P(5)
        p.setValue(P::changes, 7)
        assertEquals(listOf(0, 7), p.changes)
        assertEquals("ObservableProperty(value=7)", p.toString())
    }

    @Test
    fun unlockWrite() {
        val p = P(0)
        (p.value as Rwl).writeLock().lock()
        p.unlockWrite()
        assertFalse((p.value as Rwl).isWriteLocked)
    }

    @Test
    fun addNetworkExtras() {
        val p = P(8)
        val (extras, b) = p.value as AdRequestExtras to Bundle()
        // The call returns the property for chaining and stores the bundle under the adapter
        // class's name.
        assertSame(p, p.addNetworkExtras(b, String::class.java))
        assertSame(b, extras.networkExtras.getBundle("java.lang.String"))
        p.addNetworkExtras(Bundle().apply { putBoolean("_emulatorLiveAds", true) }, AdMobAdapter::class.java)
        assertTrue(extras.testDevices.isEmpty())
    }

    @Test
    fun lookup() {
        val p = P(1)
        (p.value as HashMap<String, Int>)["a"] = 1
        assertEquals(1, p.lookup("a"))
        assertEquals("Missing key: b", fails<app.errors.MissingKeyException> { p.lookup("b") }.message)
    }

    @Test
    fun refreshLogger() {
        fails<NullPointerException> { P(null as AppMeasurementCore?) }
        val core = AppMeasurementCore(ctx, measurement.InitParams(null, 0))
        val ran = mutableListOf<Int>()
        core.diagnostics.enqueue { Thread.sleep(200); ran += 1 }
        // The task sleeps 200 ms, so ran already holding 1 shows that refreshLogger returns only
        // after queued diagnostics work has run. With initialized false, it throws instead.
        P(core).refreshLogger()
        assertEquals(listOf(1), ran)
        core.diagnostics.initialized = false
        fails<IllegalStateException> { P(core).refreshLogger() }
    }

    @Test
    fun ofOrientation() {
        val root = Layout(android.widget.FrameLayout(ctx).apply { setPadding(10, 10, 10, 10); layout(0, 0, 100, 200) })
        val h = ofOrientation(root, 0)
        val v = ofOrientation(root, 1)
        // The FrameLayout is 100 by 200 with padding 10. Horizontally the bounds are 10 to
        // 100-10=90, giving space 80; vertically they are 10 to 200-10=190, giving space 180.
        assertEquals(listOf(10, 90, 80), listOf(h.startLimit(), h.endLimit(), h.totalSpace()))
        assertEquals(listOf(10, 190, 180), listOf(v.startLimit(), v.endLimit(), v.totalSpace()))
        // Orientation 2 is rejected, and these getters throw NullPointerException on the
        // horizontal object.
        assertEquals("invalid orientation", fails<IllegalArgumentException> { ofOrientation(root, 2) }.message)
        for (get in listOf(h::getBinding, h::getScope, h::getContext, h::getLifecycle, h::getHost)) fails<NullPointerException> { get() }
    }
}
