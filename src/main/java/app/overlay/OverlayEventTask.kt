package app.overlay

import app.video.OverlayController

/** Hands one overlay event and its extras to the controller's listener. */
class OverlayEventTask(
    private val controller: OverlayController,
    private val event: String,
    private val extras: HashMap<String, String>,
    kind: Int
) : Runnable {
    /**
     * extras is handed over as is, not copied.
     */
    override fun run() = controller.listener(event, extras)
}
