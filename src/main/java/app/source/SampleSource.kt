package app.source

import android.media.MediaFormat
import app.track.TrackType
import java.nio.ByteBuffer

/** One input: load fills a chunk with the current sample of the selected track, advance steps on. */
interface SampleSource {
    /**
     * Values ending in Us are microseconds.
     */
    val durationUs: Long
    val positionUs: Long
    val orientation: Int
    val isDone: Boolean
    val isEos: Boolean
    val location: DoubleArray
    fun release()
    fun getTrackFormat(type: TrackType): MediaFormat
    fun canReadTrack(type: TrackType): Boolean
    fun seekToUs(positionUs: Long): Long
    fun selectTrack(track: TrackType)
    fun unselectTrack(track: TrackType)
    /**
     * Fills the chunk with the current sample without moving on; call advance to step.
     */
    fun load(chunk: SampleChunk)
    fun advance()
    /**
     * By default this reports the duration.
     */
    fun value(): Any = durationUs
}

/** One sample as it moves along a track's stages; eos marks the end of its source. */
class SampleChunk(
    val type: TrackType,
    var format: MediaFormat?,
    var buffer: ByteBuffer,
    var timeUs: Long = 0,
    var keyFrame: Boolean = false,
    val eos: Boolean = false,
)
