package app.eventsink

/** Where ad events go. */
class EventTarget
