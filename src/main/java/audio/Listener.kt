package audio

import output.Request

/** Told on its own looper when the track built for a request has been released. */
fun interface Listener {
    /**
     * A fun interface, so a lambda can stand in for it.
     */
    fun onTrackReleased(request: Request)
}
