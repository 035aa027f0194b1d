package app.camera

import export.ExportJob

/** Reports one progress value to the export job's channel; the holder's second is the job. */
class ProgressRunnable(private val holder: TaskHolder, private val progress: Double) : Runnable {
    /**
     * Sends the value with no reply callback. holder.second must be an ExportJob.
     */
    override fun run() {
        (holder.second as ExportJob).channel.invokeMethod("updateProgress", progress, null)
    }
}
