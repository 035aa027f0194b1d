package stretch

import java.nio.ShortBuffer

/** Time-stretches interleaved 16-bit PCM into output. */
fun interface Stretcher {
    fun stretch(input: ShortBuffer, output: ShortBuffer, channels: Int)

    companion object {
        /** Keeps the speed: a straight copy. */
        @JvmField
        val COPY = Stretcher { input, output, _ -> output.put(input) }
    }
}
