/*
 * Reads one media file through MediaExtractor as a SampleSource. At construction each TrackType is
 * mapped to a track index by MIME prefix, and every later track call goes through that map. load
 * copies the current sample into a chunk and advance steps on; either one marks the source done at
 * end of stream.
 */
package app.source

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import app.track.TrackType

/** One input file read through MediaExtractor; the first track of each kind is that kind's track. */
class ExtractorSource(private val path: String) : SampleSource {
    private val extractor = MediaExtractor().apply { setDataSource(path) }
    private val tracks = HashMap<TrackType, Int>().apply {
        // Scanning down to 0 lets a lower index overwrite a higher one, so each kind keeps its
        // first track: video at 0 and 2 maps VIDEO to 0.
        for (i in extractor.trackCount - 1 downTo 0) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).orEmpty()
            // A track without a MIME type gets an empty string and matches no kind.
            TrackType.entries.forEach { if (mime.startsWith(it.name.lowercase() + "/")) put(it, i) }
        }
    }
    private var done = false

    override var positionUs = 0L
        private set
    /**
     * The longest mapped track duration, or 0 with no tracks.
     */
    override val durationUs get() = tracks.values.maxOfOrNull { number(it, MediaFormat.KEY_DURATION) } ?: 0L
    override val orientation get() = tracks[TrackType.VIDEO]?.let { number(it, MediaFormat.KEY_ROTATION).toInt() } ?: 0
    override val isDone get() = done
    override val isEos get() = done

    /** Latitude and longitude from the file's ISO 6709 location tag; empty when it has none. */
    override val location: DoubleArray by lazy {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val tag = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION).orEmpty()
            Regex("[+-][0-9.]+").findAll(tag).map { it.value.toDouble() }.toList().toDoubleArray()
        } finally {
            retriever.release()
        }
    }

    private fun number(track: Int, key: String) =
        extractor.getTrackFormat(track).let { if (it.containsKey(key)) it.getNumber(key)!!.toLong() else 0L }

    override fun release() = extractor.release()
    /**
     * getValue throws for a kind the file lacks, and so do select and unselect.
     */
    override fun getTrackFormat(type: TrackType): MediaFormat = extractor.getTrackFormat(tracks.getValue(type))
    override fun canReadTrack(type: TrackType) = extractor.sampleTrackIndex == tracks[type]
    override fun selectTrack(track: TrackType) = extractor.selectTrack(tracks.getValue(track))
    override fun unselectTrack(track: TrackType) = extractor.unselectTrack(tracks.getValue(track))

    override fun seekToUs(positionUs: Long): Long {
        // Returns the sample time actually reached, which may be earlier than asked.
        extractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        return extractor.sampleTime
    }

    /** Leaves the chunk empty, and the source done, once no sample is left. */
    override fun load(chunk: SampleChunk) {
        val buffer = chunk.buffer
        buffer.clear()
        val size = extractor.readSampleData(buffer, 0)
        // A negative size means end of stream.
        done = size < 0
        buffer.position(0)
        // Clamped so an end-of-stream chunk is empty rather than invalid.
        buffer.limit(maxOf(size, 0))
        chunk.timeUs = extractor.sampleTime
        chunk.keyFrame = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
        positionUs = chunk.timeUs
    }

    override fun advance() {
        if (!extractor.advance()) done = true
    }
}
