/*
 * Tests PipelineFactory, which builds a named chain of stages for one track, given its type and
 * index, in a given mode, along with the helpers DeferredAction, PipelineTask and ExtractorMapper.
 * Every source is a ShadowMediaExtractor track with duration 5000. A pipeline is driven by calling
 * step until it returns false, and then the output file is inspected.
 */
package app.camera

import android.media.MediaFormat
import android.util.Log
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import app.track.TrackType.*
import app.util.ResultConsumer
import codec.VideoDecoder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import track.PipelineMode.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PipelineFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val output = File(app.cacheDir, "out.mp4")
    private val format = MediaFormat.createVideoFormat("video/avc", 16, 16)

    /**
     * Registers a one-track extractor source at the path with the given format, duration 5000 and
     * sample bytes, and returns the path.
     */
    private fun input(name: String, f: MediaFormat, data: ByteArray = ByteArray(10)) = File(app.cacheDir, name).path.also {
        f.setLong(MediaFormat.KEY_DURATION, 5000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(it), f, data)
    }

    private val video = input("v.mp4", format)
    private val resolver = ComponentResolver(mapOf(VIDEO to listOf(video)), output.path)
    private val factory = PipelineFactory(resolver)

    /**
     * Stage class names in order, compared instead of the stage instances.
     */
    private fun kinds(r: result.PipelineResult) = r.stages.map { it.javaClass.simpleName }

    @Test
    fun passThroughCopiesTheInput() {
        val r = factory(VIDEO, 0, PASS_THROUGH, format)
        assertEquals("PassThrough(VIDEO)" to listOf("Reader", "Timestamps", "Dispatcher"), r.name to kinds(r))
        // Pass-through logs one warning under Transcoder that names the type, the index and the
        // mode.
        assertTrue(ShadowLog.getLogsForTag("Transcoder").single().run { type == Log.WARN && msg.startsWith("createPipeline(VIDEO, 0, PASS_THROUGH), format") })
        while (r.step()) Unit
        // The ten sample bytes are copied to the output unchanged.
        assertEquals(10L, output.length())
        val stage = resolver.timer.stages[VIDEO to 0]
        factory(VIDEO, 0, COMPUTE, format)
        // The timer stage for VIDEO index 0 is created once and reused by a later pipeline for the
        // same track.
        assertSame(stage, resolver.timer.stages[VIDEO to 0])
    }

    @Test
    fun otherModes() {
        val r = factory(VIDEO, 0, DECODE_SCALE_ENCODE, format)
        assertEquals("Video" to listOf("Reader", "Timestamps", "VideoDecoder", "VideoScaler", "CodecStep", "Dispatcher"), r.name to kinds(r))
        while (r.step()) Unit
        assertEquals(10L, output.length())
        // The decoder stage counts 0 frames, while the output still receives the ten bytes.
        assertEquals(0, (r.stages[2] as VideoDecoder).frameCount)
        val audio = input("a.mp4", MediaFormat.createAudioFormat("audio/raw", 8000, 1))
        val a = PipelineFactory(ComponentResolver(mapOf(AUDIO to listOf(audio)), output.path))(AUDIO, 0, DECODE_SCALE_ENCODE, format)
        assertEquals("Audio", a.name)
        val empty = factory(VIDEO, 0, DISABLED, format)
        // DISABLED gives an empty pipeline whose very first step returns false.
        assertEquals("Empty" to false, empty.name to empty.step())
        // Index 3 on a type with only one source throws.
        assertThrows(IndexOutOfBoundsException::class.java) { factory(VIDEO, 3, COMPUTE, format) }
    }

    @Test
    fun scalesToTheOutputSize() {
        var n = 0 // the kept pixels (even row and column of each plane) count up, the others are -1
        // 4608 is 64*48*1.5. The first 3072 bytes are laid out in rows of 64 and the rest in rows
        // of 32. Keeping even rows and columns leaves 768 + 384 = 1152 bytes, which is 32*24*1.5,
        // numbered 0 to 1151 in order.
        val frame = ByteArray(4608) { if (it % 2 + it / (if (it < 3072) 64 else 32) % 2 == 0) n++.toByte() else -1 }
        // Both codecs copy input to output unchanged, so the output holds exactly the bytes the
        // scaler kept.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(4608, 4608) { i, o -> o.put(i) })
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(1152, 1152) { i, o -> o.put(i) })
        val source = input("s.mp4", MediaFormat.createVideoFormat("video/avc", 64, 48), frame)
        val r = PipelineFactory(ComponentResolver(mapOf(VIDEO to listOf(source)), output.path))(VIDEO, 0, DECODE_SCALE_ENCODE, MediaFormat.createVideoFormat("video/avc", 32, 24))
        while (r.step()) Unit
        assertArrayEquals(ByteArray(1152) { it.toByte() }, output.readBytes())
    }

    @Test
    fun actionsTasksAndMapper() {
        val past = DeferredAction(0, resolver, VIDEO)
        resolver.timer.positions[VIDEO] = 5100
        // Action 0 switches from false to true between positions 5100 and 5101.
        assertEquals(false, past())
        resolver.timer.positions[VIDEO] = 5101
        assertEquals(true, past())
        // so the forwarded source is done at once
        assertFalse(factory(VIDEO, 0, PASS_THROUGH, format).step())
        assertEquals(0L, output.length())
        // Action 1 resolves the preferences data store named "s" to its file under
        // filesDir/datastore.
        assertEquals(File(app.filesDir, "datastore/s.preferences_pb"), DeferredAction(1, app, PreferenceDataStoreSingletonDelegate("s"))())
        val listener = events.Listener()
        var got: Any? = null
        // Action 2 registers the consumer with the owner's listener; the value arrives only when
        // the listener accepts it.
        DeferredAction(2, host.Owner(listener), ResultConsumer { got = it })()
        listener.accept("r")
        assertEquals("r", got)
        val l = listOf(1, 2, 3)
        // With a three-item list, index 1 gives true and index 2 gives false.
        assertEquals(true to false, PipelineTask(1, l)() to PipelineTask(2, l)())
        // Maps the first VIDEO source to its duration, 5000.
        assertEquals(5000L, ExtractorMapper(resolver.sampleSources.get(VIDEO)[0]))
    }
}
