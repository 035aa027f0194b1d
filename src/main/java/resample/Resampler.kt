package resample

import java.nio.ShortBuffer

/** Converts interleaved 16-bit PCM from one sample rate to another. */
fun interface Resampler {
    fun resample(input: ShortBuffer, inRate: Int, output: ShortBuffer, outRate: Int, channels: Int)

    companion object {
        /** Takes the nearest earlier input frame for each output frame: a copy when the rates match. */
        @JvmField
        val NEAREST = Resampler { input, inRate, output, outRate, channels ->
            val base = input.position()
            // Counts output frames, so 480 frames from 48000 to 44100 Hz give 441; toLong keeps
            // the product from overflowing.
            val frames = input.remaining() / channels * outRate.toLong() / inRate
            for (frame in 0 until frames) {
                // The frame index times the rate ratio is rounded down, so whole source frames are
                // taken.
                val from = base + (frame * inRate / outRate).toInt() * channels
                for (c in 0 until channels) output.put(input.get(from + c))
            }
            // The input counts as fully consumed, including any trailing partial frame.
            input.position(input.limit())
        }
    }
}
