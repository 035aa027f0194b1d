package factory

import session.Session

/** Builds the session that replaces a given one; a resumed session keeps the old one's channel. */
class SessionFactory {
    /**
     * Without resume, the new session starts with a null channel.
     */
    fun create(session: Session, resume: Boolean): Session = Session(if (resume) session.channel else null)
}
