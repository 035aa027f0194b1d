package result

import app.source.SampleChunk
import pipeline.Step

/** A track's named chain of stages; an empty chain means no work for that track. */
class PipelineResult(val name: String, val stages: List<Any>) {
    /**
     * An empty chain starts ended, so step returns false at once.
     */
    private var ended = stages.isEmpty()

    /** Pulls one sample from the head through the chain; false once the end has come through. */
    fun step(): Boolean {
        if (!ended) push(0, null)
        return !ended
    }

    private fun push(at: Int, chunk: SampleChunk?) {
        if (at == stages.size) {
            // Chunks reaching the end are dropped; only an end chunk finishes the result.
            if (chunk!!.eos) ended = true
        } else {
            (stages[at] as Step).step(chunk) { push(at + 1, it) }
        }
    }
}
