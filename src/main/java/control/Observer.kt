package control

import session.ResultHandler
import session.Session

/** Told of each session that a setup task has built, with the responder for its results. */
fun interface Observer {
    /**
     * session may be null; responder takes that session's results.
     */
    fun onSession(session: Session?, responder: ResultHandler)
}
