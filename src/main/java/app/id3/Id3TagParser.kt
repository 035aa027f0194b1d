/*
 * Checks the ID3 magic and a major version of 2 to 4, and skips any extended header. It then walks
 * the frame headers until it reaches padding or a frame that would overrun size. Selected text
 * frames with a known encoding byte are decoded to strings, and all other selected frames are kept
 * as raw bytes.
 */
package app.id3

import app.metadata.Metadata
import app.tagged.ChannelResult

/** Decodes an ID3v2 tag (header and frames); [predicate] picks the frames to keep. */
class Id3TagParser(private val predicate: ChannelResult) {
    fun decode(size: Int, data: ByteArray): Metadata? {
        fun u(i: Int) = data[i].toInt() and 0xFF
        // Reads four bytes big-endian with the given bits per byte, 8 plain or 7 sync-safe: bytes
        // 0,0,2,1 give 513 or 257.
        fun int(i: Int, bits: Int) = (u(i) shl 3 * bits) or (u(i + 1) shl 2 * bits) or (u(i + 2) shl bits) or u(i + 3)
        if (size < 10 || String(data, 0, 3, Charsets.ISO_8859_1) != "ID3") return null
        val major = u(3)
        if (major !in 2..4) return null
        var pos = 10
        // An extended header is skipped: v3 counts its size without the size field, v4 with it.
        if (major > 2 && u(5) and 0x40 != 0) pos += if (major == 3) 4 + int(10, 8) else int(10, 7)
        val idLength = if (major == 2) 3 else 4
        val headerLength = if (major == 2) 6 else 10
        val entries = ArrayList<Metadata.Entry>()
        while (pos + headerLength <= size && u(pos) != 0) {
            val frameSize = when (major) {
                2 -> (u(pos + 3) shl 16) or (u(pos + 4) shl 8) or u(pos + 5)
                3 -> int(pos + 4, 8)
                else -> int(pos + 4, 7)
            }
            val start = pos + headerLength
            val end = start + frameSize
            // Frames decoded so far are still returned.
            if (frameSize < 0 || end > size) break
            val id = String(data, pos, idLength, Charsets.ISO_8859_1)
            if (predicate.evaluate(major, u(pos), u(pos + 1), u(pos + 2), if (major == 2) 0 else u(pos + 3))) {
                // An encoding byte of 0 to 3 picks a charset; an unknown byte or an empty frame
                // keeps the raw bytes.
                val charset = if (id[0] == 'T' && frameSize > 0) CHARSETS.getOrNull(u(start)) else null
                val value: Any = if (charset == null) data.copyOfRange(start, end)
                    else String(data, start + 1, frameSize - 1, charset).trimEnd('\u0000')
                entries.add(Metadata.Entry(id, value))
            }
            pos = end
        }
        return Metadata(entries)
    }

    private companion object {
        val CHARSETS = arrayOf(Charsets.ISO_8859_1, Charsets.UTF_16, Charsets.UTF_16BE, Charsets.UTF_8)
    }
}
