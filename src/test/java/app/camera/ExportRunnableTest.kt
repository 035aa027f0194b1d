/*
 * Tests ExportRunnable against a fake method channel and a fake result that both append to calls,
 * so progress calls and results can be checked in a single ordered list. The output file gets 42
 * bytes so the reported file size is known. The input is a real file so its deletion can be
 * checked.
 */
package app.camera

import android.media.MediaMetadataRetriever.*
import android.net.Uri
import export.ExportJob
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExportRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = ArrayList<Any?>()
    private val output = File(app.cacheDir, "out.mp4").apply { writeBytes(ByteArray(42)) }
    private val input = File(app.cacheDir, "in.mp4").apply { writeText("x") }
    private val channel = object : MethodChannel(DartExecutor(), "video_compress") {
        override fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) = Unit.also { calls += method to arguments }
    }
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) = Unit.also { calls += result }
        override fun error(details: Any?, code: String, message: String) = Unit
        override fun notImplemented() = Unit
    }
    private val holder = TaskHolder(0, ExportJob(channel, result, app, output.path, input.path, true), null, false)

    @Test
    fun plainSuccess() = ExportRunnable(holder).run().also { assertEquals(listOf<Any?>(null), calls) }

    @Test
    fun finishSendsMetadata() {
        val source = DataSource.toDataSource(app, Uri.fromFile(output))
        // Registers metadata for the output file so the retriever reports these values for it.
        mapOf(METADATA_KEY_DURATION to "5000", METADATA_KEY_VIDEO_WIDTH to "1280", METADATA_KEY_VIDEO_HEIGHT to "720",
            METADATA_KEY_VIDEO_ROTATION to "90").forEach { (k, v) -> addMetadata(source, k, v) }
        ExportRunnable(holder, 0).run()
        // The finish path first reports progress 100, then sends the JSON summary.
        assertEquals("updateProgress" to 100.0, calls[0])
        // The rotation of 90 swaps the dimensions, so 1280x720 is reported as width 720 and height
        // 1280. Escaped slashes in the JSON are undone before comparing.
        assertEquals("""{"path":"${output.path}","title":"","author":"","width":720,"height":1280,"duration":5000,""" +
            """"filesize":42,"orientation":90,"isCancel":false}""", (calls[1] as String).replace("\\/", "/"))
        // Finishing deletes the input file.
        assertFalse(input.exists())
    }
}
