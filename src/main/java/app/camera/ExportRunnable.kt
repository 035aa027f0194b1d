/*
 * Finishes the export job held in owner.second. The one-argument constructor replies with a null
 * success. The two-argument constructor sends a final progress of 100, replies with the video's
 * metadata as a JSON string with isCancel set to false, and then may delete the output file.
 */
package app.camera

import app.media.MediaMetadataLogger
import java.io.File
import export.ExportJob

class ExportRunnable private constructor(private val mode: Int, private val owner: TaskHolder) : Runnable {
    constructor(owner: TaskHolder) : this(0, owner)

    constructor(owner: TaskHolder, index: Int) : this(1, owner)

    override fun run() {
        when (mode) {
            0 -> {
                val job = owner.second as ExportJob
                job.result.success(null)
            }
            else -> {
                val job = owner.second as ExportJob
                job.channel.invokeMethod("updateProgress", 100.0, null)
                val result = MediaMetadataLogger.getVideoMetadata(job.config, job.options)
                result.put("isCancel", false)
                job.result.success(result.toString())
                val path = job.filePath
                // The metadata is read and sent before this step, so the file still exists while
                // it is read.
                if (job.deleteOnFinish) {
                    File(path).delete()
                }
            }
        }
    }
}
