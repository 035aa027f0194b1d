/*
 * Builds the chain of Step stages for each track, carrying samples from a source to the
 * dispatcher. Every chain begins with a Reader, whose chunks pass through Timestamps onto the
 * output timeline. The pass-through chain then goes straight to the dispatcher, the audio chain
 * decodes, stretches, resamples and re-encodes, and the video chain decodes, scales and
 * re-encodes. Timestamps, AudioEngine and VideoScaler pass end chunks on unchanged. Each invoke
 * builds fresh stages, and building the Reader selects the track on the source again.
 */
package pipeline

import android.media.MediaFormat
import app.source.SampleChunk
import app.source.SampleSource
import app.track.TrackType
import codec.CodecStep
import codec.Codecs
import codec.VideoDecoder
import codec.decoder
import dispatch.Dispatcher
import resample.Resampler
import stage.StageHandle
import stretch.Stretcher
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

/** One link of a track's chain: takes the previous link's chunk (null at the head) and hands on any number. */
fun interface Step {
    fun step(input: SampleChunk?, out: (SampleChunk) -> Unit)
}

/** The ordered, wired stages of one pipeline. */
class StageChain(val stage: List<Any>)

/** Selects the type on its source and hands on one sample a step, then the end chunk once the source is done. */
class Reader(private val source: SampleSource, private val type: TrackType) : Step {
    private val format = source.getTrackFormat(type)
    /**
     * Sized from the track's maximum input size, or 1 shl 20 = 1 048 576 bytes when that is
     * absent. Every chunk this reader emits wraps this same buffer.
     */
    private val buffer = ByteBuffer.allocate(
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1 shl 20
    )

    init {
        source.selectTrack(type)
    }

    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        // Once the source is done, every call emits an empty end chunk.
        if (source.isDone) return out(SampleChunk(type, format, ByteBuffer.allocate(0), eos = true))
        // A track that cannot be read right now yields nothing on this call, and this is not
        // treated as the end.
        if (!source.canReadTrack(type)) return
        val chunk = SampleChunk(type, format, buffer)
        source.load(chunk)
        source.advance()
        // A load that leaves no remaining bytes is not passed on.
        if (chunk.buffer.hasRemaining()) out(chunk)
    }
}

/** Re-times each sample onto the output timeline. */
class Timestamps(private val handle: StageHandle) : Step {
    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        // Requires an earlier step to supply the chunk.
        val chunk = input!!
        // With a timing.Stage whose earlier sources last 2 000 000 µs, a time of 500 becomes 2 000
        // 500. End chunks keep their time.
        if (!chunk.eos) chunk.timeUs = handle.interpolate(chunk.timeUs)
        out(chunk)
    }
}

/** Stretches decoded 16-bit PCM, then converts it to the output format's sample rate. */
class AudioEngine(private val stretcher: Stretcher, private val resampler: Resampler, private val format: MediaFormat) : Step {
    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        val chunk = input!!
        if (chunk.eos) return out(chunk)
        // Channel count and input rate come from the chunk's own format, which must be set; the
        // output rate comes from the target format.
        val channels = chunk.format!!.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val inRate = chunk.format!!.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val outRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val pcm = chunk.buffer.order(ByteOrder.nativeOrder()).asShortBuffer()
        // Sized to the input's sample count, which a copying stretcher fills exactly.
        val stretched = ShortBuffer.allocate(pcm.remaining())
        stretcher.stretch(pcm, stretched, channels)
        stretched.flip()
        // Leaves room for the resampled count plus one frame for rounding, at two bytes per
        // sample, with the product computed as a Long. For example, 4410 stereo samples going from
        // 44100 to 48000 Hz give 4410 * 48000 / 44100 + 2 = 4802 samples, or 9604 bytes.
        val bytes = ByteBuffer.allocate((stretched.remaining().toLong() * outRate / inRate + channels).toInt() * 2)
        val samples = bytes.order(ByteOrder.nativeOrder()).asShortBuffer()
        resampler.resample(stretched, inRate, samples, outRate, channels)
        // The short view's position counts the samples written, so the byte limit is twice that;
        // the byte buffer's position stays 0, ready to read.
        bytes.limit(samples.position() * 2)
        // Keeps the input's time but carries the output format.
        out(SampleChunk(chunk.type, format, bytes, chunk.timeUs))
    }
}

/** Scales each decoded planar YUV 4:2:0 frame to the output format's size, nearest neighbour on each plane. */
class VideoScaler(source: MediaFormat, private val format: MediaFormat) : Step {
    private val w = source.getInteger(MediaFormat.KEY_WIDTH)
    private val h = source.getInteger(MediaFormat.KEY_HEIGHT)
    private val outW = format.getInteger(MediaFormat.KEY_WIDTH)
    private val outH = format.getInteger(MediaFormat.KEY_HEIGHT)

    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        val chunk = input!!
        if (chunk.eos || w == outW && h == outH) return out(chunk)
        // Y at full size plus U and V at a quarter each makes 1.5 bytes per pixel, so 640x480
        // needs 460 800 bytes.
        val bytes = ByteBuffer.allocate(outW * outH * 3 / 2)
        var plane = chunk.buffer.position()
        // s is the subsampling on each axis: 1 for Y, 2 for U and V. Planes are read packed one
        // after another from the buffer's position, each row w / s bytes wide.
        for (s in intArrayOf(1, 2, 2)) {
            for (y in 0 until outH / s) for (x in 0 until outW / s)
                // Absolute gets leave the input position unchanged. Output pixel (1, 1) of a 4x4
                // to 2x2 Y plane reads row 1 * 4 / 2 = 2, column 2, which is index 10.
                bytes.put(chunk.buffer.get(plane + y * h / outH * (w / s) + x * w / outW))
            plane += w / s * (h / s)
        }
        // Limits to the bytes actually written; for odd sizes this is less than the capacity, e.g.
        // 11 of 13 for 3x3.
        bytes.flip()
        out(SampleChunk(chunk.type, format, bytes, chunk.timeUs))
    }
}

/**
 * Builds the encoder step from a factory lambda over codecs, with dispatcher::last as its second
 * argument.
 */
private fun encoder(codecs: Codecs, type: TrackType, format: MediaFormat, dispatcher: Dispatcher) =
    CodecStep({ codecs.encoder(type, format) }, dispatcher::last)

class PassThroughPipeline(
    private val source: SampleSource,
    private val type: TrackType,
    private val handle: StageHandle,
    private val dispatcher: Dispatcher,
) {
    // No decoding: samples are read, retimed and handed straight to the dispatcher.
    fun invoke() = StageChain(listOf(Reader(source, type), Timestamps(handle), dispatcher))
}

class AudioPipeline(
    private val source: SampleSource,
    private val handle: StageHandle,
    private val stretcher: Stretcher,
    private val resampler: Resampler,
    private val format: MediaFormat,
    private val codecs: Codecs,
    private val dispatcher: Dispatcher,
) {
    /**
     * Samples are retimed before decoding, and AudioEngine converts the decoded PCM to the output
     * format before it reaches the encoder.
     */
    fun invoke() = StageChain(
        listOf(
            Reader(source, TrackType.AUDIO), Timestamps(handle),
            CodecStep({ decoder(source.getTrackFormat(TrackType.AUDIO)) }), AudioEngine(stretcher, resampler, format),
            encoder(codecs, TrackType.AUDIO, format, dispatcher), dispatcher,
        )
    )
}

class VideoPipeline(
    private val source: SampleSource,
    private val handle: StageHandle,
    private val format: MediaFormat,
    private val codecs: Codecs,
    private val dispatcher: Dispatcher,
) {
    /**
     * VideoScaler takes its input size from the source track format, so decoded frames must have
     * that size.
     */
    fun invoke() = StageChain(
        listOf(
            Reader(source, TrackType.VIDEO), Timestamps(handle), VideoDecoder(source.getTrackFormat(TrackType.VIDEO)),
            VideoScaler(source.getTrackFormat(TrackType.VIDEO), format),
            encoder(codecs, TrackType.VIDEO, format, dispatcher), dispatcher,
        )
    )
}
