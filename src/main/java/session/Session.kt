package session

/** A session and the channel it talks over. */
open class Session(val channel: Any? = null)
