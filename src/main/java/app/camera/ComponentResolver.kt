/*
 * Builds the transcoder's parts from a map of track types to input paths, plus one output path.
 * Each path becomes an ExtractorSource, grouped by type in a TrackMap, and the timer is built over
 * those sources. A MuxerChannel gets the output path and the set of input types. Audio uses fixed
 * copy stretching and nearest resampling.
 */
package app.camera

import app.media.MediaMetadataLogger
import app.media.TrackMap
import app.source.ExtractorSource
import app.source.SampleSource
import app.track.TrackType
import channel.Channel
import channel.MuxerChannel
import codec.Codecs
import resample.Resampler
import stretch.Stretcher
import timing.Timer

/** The transcode engine's context: each type's input files, played in order, muxed into one output file. */
class ComponentResolver(inputs: Map<TrackType, List<String>>, output: String) {
    val logger = MediaMetadataLogger("Transcoder", 0)
    val sampleSources = TrackMap<List<SampleSource>>(inputs.mapValues { (_, paths) -> paths.map(::ExtractorSource) })
    val timer = Timer(sampleSources)
    val channel: Channel = MuxerChannel(output, inputs.keys)
    val codecs = Codecs()
    val audioStretcher: Stretcher = Stretcher.COPY
    val audioResampler: Resampler = Resampler.NEAREST
}
