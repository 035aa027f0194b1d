/*
 * Defines the track output sink and an MP4 muxer implementation of it. MuxerChannel adds one muxer
 * track per type on that type's first format, and starts the muxer once every expected type has a
 * track. Samples written earlier are copied, queued and flushed in arrival order at start. The
 * muxer is released when the last expected type finishes.
 */
package channel

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import app.source.SampleChunk
import app.track.TrackType
import java.nio.ByteBuffer

/** The output sink of every track. */
interface Channel {
    fun setFormat(type: TrackType, format: MediaFormat)
    fun write(chunk: SampleChunk)
    fun finish(type: TrackType)
}

/** Muxes the given types into one MP4 file; samples wait until every type has its format. */
class MuxerChannel(path: String, private val types: Set<TrackType>) : Channel {
    private val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    private val tracks = HashMap<TrackType, Int>()
    private val pending = ArrayList<SampleChunk>()
    private val finished = HashSet<TrackType>()
    private val info = MediaCodec.BufferInfo()

    override fun setFormat(type: TrackType, format: MediaFormat) {
        // A second format for the same type is ignored; adding tracks after start would throw.
        if (type in tracks) return
        tracks[type] = muxer.addTrack(format)
        if (tracks.size == types.size) {
            muxer.start()
            pending.forEach(::put)
            pending.clear()
        }
    }

    override fun write(chunk: SampleChunk) {
        if (tracks.size == types.size) return put(chunk)
        // The remaining bytes are copied through a duplicate, which leaves the source buffer's
        // position unchanged.
        val copy = ByteBuffer.allocate(chunk.buffer.remaining()).put(chunk.buffer.duplicate())
        copy.flip()
        pending += SampleChunk(chunk.type, null, copy, chunk.timeUs, chunk.keyFrame)
    }

    private fun put(chunk: SampleChunk) {
        val flags = if (chunk.keyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
        info.set(chunk.buffer.position(), chunk.buffer.remaining(), chunk.timeUs, flags)
        muxer.writeSampleData(tracks.getValue(chunk.type), chunk.buffer, info)
    }

    override fun finish(type: TrackType) {
        if (finished.add(type) && finished.size == types.size) {
            // If some type never got a format, the muxer never started, so stop is skipped and
            // only release runs.
            if (tracks.size == types.size) muxer.stop()
            muxer.release()
        }
    }
}
