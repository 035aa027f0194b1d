/*
 * Runs a zero-argument task in one of two modes. Built from an index and a list, it reports
 * whether a later element follows that index. Built from a decoder and a buffer index, it releases
 * that output buffer without rendering it and decrements the decoder's frameCount.
 */
package app.camera

import codec.VideoDecoder

class PipelineTask : () -> Any? {
    private val mode: Int
    private val index: Int
    private val list: Any?

    constructor(index: Int, list: List<*>) {
        this.mode = 0
        this.index = index
        this.list = list
    }

    constructor(decoder: VideoDecoder, index: Int) {
        this.mode = 1
        this.index = index
        this.list = decoder
    }

    override fun invoke(): Any {
        when (this.mode) {
            // With three elements lastIndex is 2, so index 1 gives true and index 2 gives false;
            // an empty list has lastIndex -1, so the answer is always false.
            0 -> {
                // true while another source follows the current one
                return this.index < (this.list as List<*>).lastIndex
            }
            else -> {
                val decoder = this.list as VideoDecoder
                // Passing false releases the buffer without rendering it, and the frame count is
                // lowered only after the release call returns.
                decoder.codec.releaseOutputBuffer(this.index, false)
                val i = decoder.frameCount - 1
                decoder.frameCount = i
                return Unit
            }
        }
    }
}
