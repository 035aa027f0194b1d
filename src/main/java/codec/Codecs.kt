package codec

import android.media.MediaCodec
import android.media.MediaFormat
import app.camera.PipelineTask
import app.source.SampleChunk
import app.track.TrackType
import pipeline.Step

/**
 * Dequeue timeout in microseconds: 10,000 us is 10 ms.
 */
private const val WAIT_US = 10_000L

/**
 * A format without a MIME type fails here with a NullPointerException.
 */
private fun mime(format: MediaFormat) = format.getString(MediaFormat.KEY_MIME)!!

/** A started decoder for the format. */
fun decoder(format: MediaFormat): MediaCodec =
    MediaCodec.createDecoderByType(mime(format)).apply { configure(format, null, null, 0); start() }

/** Creates and owns one started encoder per track, shared by all of that track's sources. */
class Codecs {
    private val encoders = HashMap<TrackType, MediaCodec>()

    /**
     * getOrPut means only the first format for a type configures the encoder; later formats for
     * that type get the existing codec unchanged.
     */
    fun encoder(type: TrackType, format: MediaFormat): MediaCodec = encoders.getOrPut(type) {
        MediaCodec.createEncoderByType(mime(format)).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
    }
}

/**
 * Feeds each chunk into a codec made on the first step and hands on what comes out. The end chunk ends
 * the codec only when [ends] says so; otherwise it just passes on (the next source goes on with it).
 */
open class CodecStep(make: () -> MediaCodec, private val ends: () -> Boolean = { true }) : Step {
    // lazy, so the codec is made on the first step rather than at construction.
    val codec by lazy(make)
    private val info = MediaCodec.BufferInfo()
    private var format: MediaFormat? = null

    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        val chunk = input!!
        // An end chunk that is not the final one is never queued, so the codec stays running for
        // the next source.
        val end = chunk.eos && ends()
        if (!chunk.eos || end) {
            var index = codec.dequeueInputBuffer(WAIT_US)
            // While no input buffer is free, drain output without waiting so the codec can free
            // one.
            while (index < 0) {
                drain(chunk.type, out, false)
                index = codec.dequeueInputBuffer(WAIT_US)
            }
            // Read before put, because put moves the chunk buffer's position to its limit.
            val size = chunk.buffer.remaining()
            codec.getInputBuffer(index)!!.put(chunk.buffer)
            codec.queueInputBuffer(index, 0, size, chunk.timeUs, if (end) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
        }
        // At the end, this waits for the end-of-stream output, so nothing is lost before stop.
        drain(chunk.type, out, end)
        if (end) {
            codec.stop()
            codec.release()
        }
        // The end chunk goes on only after all of the codec's output.
        if (chunk.eos) out(chunk)
    }

    private fun drain(type: TrackType, out: (SampleChunk) -> Unit, untilEnd: Boolean) {
        while (true) {
            // A zero timeout before the end returns as soon as no output is ready.
            val index = codec.dequeueOutputBuffer(info, if (untilEnd) WAIT_US else 0)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                format = codec.outputFormat
            } else if (index >= 0) {
                val buffer = codec.getOutputBuffer(index)!!
                buffer.position(info.offset)
                buffer.limit(info.offset + info.size)
                // Empty buffers and codec-config data are not handed on; the format carries the
                // config.
                if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                    val key = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                    out(SampleChunk(type, format, buffer, info.presentationTimeUs, key))
                }
                // The chunk wraps the codec's own buffer, so out must be done with it before it is
                // released here.
                release(index)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            } else if (!untilEnd) {
                return
            }
        }
    }

    // Renders nothing; subclasses may take over releasing the index.
    protected open fun release(index: Int) = codec.releaseOutputBuffer(index, false)
}

/** The video decode stage: each frame dequeued counts until PipelineTask drops it, once its bytes went on. */
class VideoDecoder(format: MediaFormat) : CodecStep({ decoder(format) }) {
    var frameCount = 0

    // Counts each output buffer, then hands the index to PipelineTask instead of releasing it
    // here.
    override fun release(index: Int) {
        frameCount++
        PipelineTask(this, index)()
    }
}
