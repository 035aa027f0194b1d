package dispatch

import app.source.SampleChunk
import channel.Channel
import pipeline.Step

/** The last stage: writes samples and format to the channel; a type ends there only after its last source. */
class Dispatcher(private val channel: Channel, private val hasNext: () -> Any?) : Step {
    /**
     * Compares with false, so null or any non-Boolean value from hasNext counts as not last.
     */
    fun last() = hasNext() == false

    override fun step(input: SampleChunk?, out: (SampleChunk) -> Unit) {
        val chunk = input!!
        if (!chunk.eos) {
            // Every non-end chunk must carry a format; it is set before each write.
            channel.setFormat(chunk.type, chunk.format!!)
            channel.write(chunk)
        } else if (last()) {
            channel.finish(chunk.type)
        }
        // Every chunk, end or not, is passed on.
        out(chunk)
    }
}
