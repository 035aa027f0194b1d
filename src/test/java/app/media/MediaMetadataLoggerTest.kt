/*
 * Drives MediaMetadataLogger through Robolectric's ShadowMediaMetadataRetriever and ShadowLog.
 * Tests seed the shadow with metadata, a frame or an exception, then read it back through
 * getVideoMetadata or getVideoFrame. The constructor's string is the log tag, and the same string
 * is also the separator for join and the message of throwError. The static logLevel filters which
 * log calls reach ShadowLog.
 */
package app.media

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever.*
import android.net.Uri
import android.util.Log
import app.reporting.ErrorReporter
import com.google.gson.JsonIOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MediaMetadataLoggerTest {
    private val logger = MediaMetadataLogger("Media", 0)
    private val reporter = ErrorReporter()

    /**
     * Registers the bitmap as the frame at time 7 for that path, which is the time every
     * getVideoFrame call here asks for.
     */
    private fun frame(path: String, w: Int, h: Int) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { ShadowMediaMetadataRetriever.addFrame(path, 7, it) }

    @Test
    fun metadataKeepsTheSizeUnrotated() {
        val app = RuntimeEnvironment.getApplication()
        val source = DataSource.toDataSource(app, Uri.fromFile(File("/clip.mp4")))
        mapOf(METADATA_KEY_VIDEO_WIDTH to "1920", METADATA_KEY_VIDEO_HEIGHT to "1080", METADATA_KEY_VIDEO_ROTATION to "0",
            METADATA_KEY_DURATION to "5000").forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(source, k, v) }
        val json = MediaMetadataLogger.getVideoMetadata(app, "/clip.mp4")
        assertEquals(1920L to 1080L, json["width"] to json["height"])
    }

    @Test
    fun framesScaleAndReport() {
        frame("/big.mp4", 1920, 1080)
        val scaled = logger.getVideoFrame("/big.mp4", 7, reporter)
        // A 1920x1080 frame shrinks to 512x288, keeping 16:9, while the 400x300 frame below comes
        // back at its own width.
        assertEquals(512 to 288, scaled.width to scaled.height)
        frame("/small.mp4", 400, 300)
        assertEquals(400, logger.getVideoFrame("/small.mp4", 7, reporter).width)
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/bad.mp4"), IllegalArgumentException())
        assertThrows(IOException::class.java) { logger.getVideoFrame("/bad.mp4", 7, reporter) }
        assertEquals(Log.WARN to "Assume this is a corrupt video file", ShadowLog.getLogsForTag("Media").single().run { type to msg })
    }

    @Test
    fun joinThrowErrorAndLevels() {
        assertEquals("a, b, c", MediaMetadataLogger(", ", 0).join(listOf("a", "b", "c")))
        assertEquals("boom", assertThrows(JsonIOException::class.java) { MediaMetadataLogger("boom", 0).throwError() }.message)
        // With logLevel 1, only the info call and log level 3 (as ERROR) reach ShadowLog. The
        // level is set back to 0 afterwards because the field is static.
        MediaMetadataLogger.logLevel = 1
        logger.logVerbose("v")
        logger.logInfo("i")
        logger.log(3, "e", null)
        logger.log(4, "x", null)
        MediaMetadataLogger.logLevel = 0
        assertEquals(listOf(Log.INFO to "i", Log.ERROR to "e"), ShadowLog.getLogsForTag("Media").map { it.type to it.msg })
    }
}
