package app.media

object MediaChecks {
    /**
     * Throws an IllegalStateException with no message when value is null.
     */
    fun <T> checkNotNull(value: T?): T = value ?: throw IllegalStateException()
}

/** A byte array read big-endian from a position. */
class DataSpecHolder(size: Int) {
    val data = ByteArray(size)
    private var pos = 0

    fun setPosition(position: Int) {
        pos = position
    }

    fun skipBytes(count: Int) {
        pos += count
    }

    /**
     * Masks to 0..255, so bytes are read unsigned.
     */
    private fun next() = data[pos++].toInt() and 0xFF

    /**
     * For example, bytes 01 02 03 give 0x010203.
     */
    fun readUnsignedInt24() = (next() shl 16) or (next() shl 8) or next()

    /** Four bytes of seven bits each. */
    fun readSynchSafeInt() = (next() shl 21) or (next() shl 14) or (next() shl 7) or next()
}
