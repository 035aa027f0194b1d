package tasks

import audio.Listener
import output.Request

/** A notification posted to a listener's handler; kind 8 reports a released track. */
class Notify(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        // Any other kind does nothing; for kind 8, target must be a Listener.
        if (kind == 8) (target as Listener).onTrackReleased(arg as Request)
    }
}
