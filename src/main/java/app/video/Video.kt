package app.video

import android.os.Handler
import android.view.Surface

interface FrameListener {
    fun onFrameRendered()
    fun onFrameDropped()
}

/** The video renderer's events: [listener] hears the first frame's surface and time, on [handler]. */
class VideoRenderer(val handler: Handler?, val listener: (Surface, Long) -> Unit)

class RenderFrameTask(private val renderer: VideoRenderer, private val surface: Surface, private val renderTimeMs: Long) : Runnable {
    /**
     * Runs the listener directly on the thread that runs this task.
     */
    override fun run() = renderer.listener(surface, renderTimeMs)
}

/** The LMD overlay's state; [listener] hears each overlay event with its extras. */
class OverlayController(val listener: (String, Map<String, String>) -> Unit) {
    var sessionId: String? = null
    var overlay: Any? = null
    /**
     * Starts inactive, with no session or overlay.
     */
    var active = false
}
