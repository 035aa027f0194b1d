package app.transport

/** An event to send through a transport backend. */
class EventData
