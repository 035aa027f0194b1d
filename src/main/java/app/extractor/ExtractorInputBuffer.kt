package app.extractor

import java.io.EOFException

/** Extractor input over bytes, peeked ahead from [peekPosition]. */
class ExtractorInputBuffer(private val bytes: ByteArray) {
    var peekPosition = 0

    /** Moves the peek on by [length]; false at the very end when [allowEndOfInput], else EOFException if too few bytes remain. */
    fun advancePeekPosition(length: Int, allowEndOfInput: Boolean): Boolean {
        if (peekPosition + length <= bytes.size) {
            peekPosition += length
            return true
        }
        // Only an exact end counts as end of input. For example, 2 bytes left and 4 asked still
        // throws.
        if (allowEndOfInput && peekPosition == bytes.size) return false
        throw EOFException()
    }

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        // The start is taken before advancing moves peekPosition. Nothing is copied when the
        // advance returns false.
        val start = peekPosition
        if (!advancePeekPosition(length, allowEndOfInput)) return false
        System.arraycopy(bytes, start, target, offset, length)
        return true
    }
}
