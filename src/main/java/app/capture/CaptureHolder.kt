/*
 * Each of the three overrides wraps its session, request and result or failure in a
 * DispatchRunnable and queues it on the executor: kind 14 for completed, 15 for progressed and 16
 * for failed. The work therefore runs on the executor's thread, not on the thread camera2 calls
 * back on. Other CaptureCallback methods keep their default empty behaviour.
 */
package app.capture

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import app.callbacks.DispatchRunnable
import java.util.concurrent.Executor

/** A capture callback that hands completed, progressed and failed captures to [callback] on [executor]. */
class CaptureHolder(val callback: CameraCaptureSession.CaptureCallback, private val executor: Executor) :
        CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) =
            executor.execute(DispatchRunnable(this, session, request, result, 14))

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partial: CaptureResult) =
            executor.execute(DispatchRunnable(this, session, request, partial, 15))

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) =
            executor.execute(DispatchRunnable(this, session, request, failure, 16))
}
