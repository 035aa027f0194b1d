package session

/** Receives a session's results; setup only hands it on to the observer. */
interface ResultHandler
