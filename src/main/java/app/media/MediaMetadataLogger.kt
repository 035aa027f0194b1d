/*
 * Reads video metadata into JSON, grabs a downscaled preview frame, joins items into text and
 * writes filtered Android log lines. The instance's tag serves as the join separator, the log tag
 * and the error-report tag. getVideoMetadata is a static helper needing no instance. One companion
 * logLevel threshold is shared by every logger.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.reporting.ErrorReporter
import app.tagging.Tagged
import com.google.gson.JsonIOException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class MediaMetadataLogger(
    @JvmField val tag: String,
    @JvmField val kind: Int,
) : Tagged {

    /**
     * The flag argument is ignored; this builds the same object as the primary constructor.
     */
    constructor(tag: String, kind: Int, flag: Boolean) : this(tag, kind)

    /**
     * Never returns: it always throws, with the tag as the message.
     */
    override fun throwError(): Any {
        throw JsonIOException(tag)
    }

    companion object {

        /**
         * Treats url as a local file path, not a URI string, and returns path, title, author,
         * width, height, duration in milliseconds, file size and, when known, rotation.
         */
        @JvmStatic
        fun getVideoMetadata(
            context: Context,
            url: String,
        ): JSONObject {
            val file = File(url)
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(context, Uri.fromFile(file))
                val duration = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )
                // A missing title or author becomes an empty string rather than failing.
                val title = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_TITLE
                ).orEmpty()
                val author = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_AUTHOR
                ).orEmpty()
                val extractedWidth = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )
                val extractedHeight = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )
                // Any missing duration or size value makes parseLong throw NumberFormatException;
                // the finally block still releases the retriever.
                val durationMs = java.lang.Long.parseLong(duration)
                var width = java.lang.Long.parseLong(extractedWidth)
                var height = java.lang.Long.parseLong(extractedHeight)
                // File.length() gives 0 for a file that does not exist instead of throwing.
                val filesize = file.length()
                // A missing or non-numeric rotation becomes null, which skips the swap below and
                // leaves the orientation key out of the JSON.
                val orientation = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                )?.toIntOrNull()
                if (orientation != null) {
                    // Width and height are swapped for rotations 90 and 270, so a 90° 1920x1080
                    // clip reports 1080x1920 while 0 and 180 keep the stored size.
                    if (orientation == 90 || orientation == 270) {
                        val temp = width
                        width = height
                        height = temp
                    }
                }
                val metadataJSON = JSONObject()
                metadataJSON.put("path", url)
                metadataJSON.put("title", title)
                metadataJSON.put("author", author)
                metadataJSON.put("width", width)
                metadataJSON.put("height", height)
                metadataJSON.put("duration", durationMs)
                metadataJSON.put("filesize", filesize)
                if (orientation != null) {
                    metadataJSON.put("orientation", orientation)
                }
                return metadataJSON
            } finally {
                // Runs on both the normal return and any exception, so the native retriever is
                // always freed.
                mediaMetadataRetriever.release()
            }
        }

        /**
         * Minimum level that log emits, shared by all instances; the default 0 lets verbose and
         * everything above through.
         */
        @JvmField
        var logLevel = 0
    }

    /**
     * Writes the elements separated by tag; with tag ", " and elements 1 and "a" it appends "1,
     * a". An empty iterator appends nothing, and a null element throws from the non-null
     * assertion.
     */
    fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                var element: Any = iterator.next()!!
                while (true) {
                    builder.append(if (element is CharSequence) element else element.toString())
                    if (!iterator.hasNext()) {
                        return
                    }
                    builder.append(tag)
                    element = iterator.next()!!
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    /**
     * Uses a fresh builder each call, so the result holds only this list's elements.
     */
    fun join(list: List<*>) = StringBuilder().also {
        appendTo(it, list.iterator())
    }.toString()

    fun logVerbose(message: String) {
        log(0, message, null)
    }

    fun logInfo(message: String) {
        log(1, message, null)
    }

    /**
     * Returns the sync frame closest to timeUs, scaled so its longer side is at most 512 pixels.
     */
    @Throws(IOException::class)
    fun getVideoFrame(
        url: String,
        timeUs: Long,
        errorReporter: ErrorReporter,
    ): Bitmap {
        val retriever = MediaMetadataRetriever()
        val bitmap = try {
            retriever.setDataSource(url)
            retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (ex: IllegalArgumentException) {
            // IllegalArgumentException is also a RuntimeException, so both handlers do the same
            // thing; errors outside RuntimeException still propagate after release.
            errorReporter.report(null, tag, "Assume this is a corrupt video file")
            null
        } catch (ex: RuntimeException) {
            errorReporter.report(null, tag, "Assume this is a corrupt video file")
            null
        } finally {
            // A failed release is reported but not rethrown, so it cannot hide the frame or the
            // earlier error.
            try {
                retriever.release()
            } catch (ex: RuntimeException) {
                // Ignore failures while cleaning up.
                errorReporter.report(null, tag, "Ignore failures while cleaning up")
            }
        }
        // reportFailure runs before the non-null assertion below, which throws if bitmap is still
        // null.
        if (bitmap == null) {
            errorReporter.reportFailure()
        }
        val frame = bitmap!!
        val width = frame.width
        val height = frame.height
        // For a 1920x1080 frame, scale is 512/1920 and the result is 512x288; a 400x300 frame is
        // returned unchanged.
        val largest = Math.max(width, height)
        if (largest > 512) {
            val scale = 512f / largest
            val w = Math.round(width * scale)
            val h = Math.round(scale * height)
            return Bitmap.createScaledBitmap(frame, w, h, true)
        }
        return frame
    }

    /**
     * Levels 0 to 3 map to verbose, info, warn and error; other levels print nothing. With
     * logLevel 2, logInfo (level 1) is dropped while level 3 still prints.
     */
    fun log(level: Int, message: String, exception: Exception?) {
        if (logLevel <= level) {
            when (level) {
                0 -> {
                    Log.v(tag, message, exception)
                }
                1 -> {
                    Log.i(tag, message, exception)
                }
                2 -> {
                    Log.w(tag, message, exception)
                }
                3 -> {
                    Log.e(tag, message, exception)
                }
                else -> {
                    Unit
                }
            }
        }
    }
}
