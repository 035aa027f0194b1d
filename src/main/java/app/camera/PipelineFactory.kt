/*
 * Builds the processing pipeline for one track type and source index, choosing pass-through, an
 * audio or video decode-and-encode chain, or an empty stage list according to the PipelineMode. It
 * reuses or creates a Stage keyed by type and index in the resolver's timer, and wraps the indexed
 * sample source in a ForwardingSource whose end check is DeferredAction mode 0. Every pipeline
 * gets a Dispatcher that uses PipelineTask to ask whether another source follows this index. Each
 * result pairs a name with the pipeline's stage list.
 */
package app.camera

import app.media.ForwardingSource
import app.source.SampleSource
import dispatch.Dispatcher
import android.media.MediaFormat
import result.PipelineResult
import channel.Channel
import stage.StageHandle
import track.PipelineMode
import app.track.TrackType
import timing.Stage
import pipeline.AudioPipeline
import pipeline.PassThroughPipeline
import pipeline.VideoPipeline
import stretch.Stretcher
import resample.Resampler

class PipelineFactory(private val receiver: ComponentResolver) : (Any?, Int, Any?, Any?) -> PipelineResult {
    override fun invoke(p1: Any?, p2: Int, p3: Any?, p4: Any?): PipelineResult = createPipeline(p1, p2, p3, p4)

    fun createPipeline(o: Any?, i: Int, p2: Any?, p3: Any?): PipelineResult {
        val type = o as TrackType
        val mode = p2 as PipelineMode
        val format = p3 as MediaFormat
        receiver.logger.log(2, "createPipeline($type, $i, $mode), format=$format", null)

        // getOrPut keeps one Stage per type and index pair, so repeated calls for the same pair
        // share that Stage instead of making a new one.
        val samplerHandle = receiver.timer.stages.getOrPut(type to i) {
            Stage(i, receiver.timer, type)
        } as StageHandle

        val sources = receiver.sampleSources.get(type)
        // i is expected to be a valid index into this type's source list.
        val source = sources[i] as SampleSource

        val complete = DeferredAction(0, receiver, type)
        // The forwarder treats its source as finished once the timer's position for this type runs
        // more than 100 past the duration.
        val forwarder = ForwardingSource(source) { complete() as Boolean }

        // The Dispatcher asks this task whether index i is before the last source of the type.
        val checkIndex = PipelineTask(i, sources)
        val dispatcher = Dispatcher(receiver.channel as Channel, checkIndex)

        return when (mode) {
            PipelineMode.PASS_THROUGH -> {
                val name = "PassThrough($type)"
                val passThrough = PassThroughPipeline(forwarder, type, samplerHandle, dispatcher)
                PipelineResult(name, passThrough.invoke().stage)
            }
            PipelineMode.DECODE_SCALE_ENCODE -> {
                val codecs = receiver.codecs
                val stretcher = receiver.audioStretcher as Stretcher
                val resampler = receiver.audioResampler as Resampler
                when (type) {
                    TrackType.AUDIO -> {
                        val audio = AudioPipeline(forwarder, samplerHandle, stretcher, resampler, format, codecs, dispatcher)
                        PipelineResult("Audio", audio.invoke().stage)
                    }
                    TrackType.VIDEO -> {
                        val video = VideoPipeline(forwarder, samplerHandle, format, codecs, dispatcher)
                        PipelineResult("Video", video.invoke().stage)
                    }
                }
            }
            // COMPUTE and DISABLED both yield a result named "Empty" with no stages.
            PipelineMode.COMPUTE -> {
                PipelineResult("Empty", emptyList<Any>())
            }
            PipelineMode.DISABLED -> {
                PipelineResult("Empty", emptyList<Any>())
            }
        }
    }
}
