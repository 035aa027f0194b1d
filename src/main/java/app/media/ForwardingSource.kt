/*
 * Wraps another SampleSource and passes every member straight through to it, except isDone, which
 * also reports true when the supplied lambda returns true. The lambda can therefore end reading
 * early without touching the wrapped source or its end-of-stream flag.
 */
package app.media

import android.media.MediaFormat
import app.source.SampleChunk
import app.source.SampleSource
import app.track.TrackType

class ForwardingSource(
    @JvmField val source: SampleSource,
    @JvmField val private: () -> Boolean,
) : SampleSource {

    override val durationUs: Long
        get() = source.durationUs

    override fun release() = source.release()

    override val positionUs: Long
        get() = source.positionUs

    override fun getTrackFormat(type: TrackType): MediaFormat = source.getTrackFormat(type)

    override fun canReadTrack(type: TrackType): Boolean = source.canReadTrack(type)

    override fun seekToUs(positionUs: Long): Long = source.seekToUs(positionUs)

    override val orientation: Int
        get() = source.orientation

    /**
     * True as soon as the lambda says so, even while the wrapped source still has samples; the
     * lambda is checked first, so source.isDone is skipped then.
     */
    override val isDone: Boolean
        get() = private.invoke() || source.isDone

    override fun selectTrack(track: TrackType) = source.selectTrack(track)

    override fun unselectTrack(track: TrackType) = source.unselectTrack(track)

    override fun load(chunk: SampleChunk) {
        source.load(chunk)
    }

    override fun advance() = source.advance()

    override val location: DoubleArray
        get() = source.location

    /**
     * Not affected by the lambda, so isDone can be true while isEos is still false.
     */
    override val isEos: Boolean
        get() = source.isEos
}
