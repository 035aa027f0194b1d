package control

import session.Session

/** Holds the current session; a setup task builds a pending one, which finishSetup makes current. */
class Controller(private var current: Session?) {
    var pendingSession: Session? = null

    fun session(): Session? = current

    fun finishSetup() {
        // With no pending session, this leaves the current session null.
        current = pendingSession
        pendingSession = null
    }
}
