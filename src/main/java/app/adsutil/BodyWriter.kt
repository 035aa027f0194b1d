package app.adsutil

import android.util.JsonWriter
import java.io.IOException
import java.security.MessageDigest

/** Writes a request body into a JSON log entry. */
interface BodyWriter {
    @Throws(IOException::class)
    fun writeBody(writer: JsonWriter)
}

object JsonLogging {
    /**
     * A shared monitor for code that writes JSON log entries.
     */
    val lock = Any()
}

object Digests {
    /** The hex [algorithm] digest of [text]'s bytes, or null when there is no text or no such algorithm. */
    fun hash(text: String?, algorithm: String): String? {
        text ?: return null
        return try {
            // Uses UTF-8 bytes, each as two lowercase hex digits: 0x0a gives "0a" and -1 gives
            // "ff". An unknown algorithm ends in the catch and yields null.
            MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
