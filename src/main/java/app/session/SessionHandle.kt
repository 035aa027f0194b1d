package app.session

/** A handle on an open session, held by a kind-2 holder. */
interface SessionHandle
