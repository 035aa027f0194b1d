package app.state

/** The listener slot a message goes to. */
class Holder(val index: Int)
