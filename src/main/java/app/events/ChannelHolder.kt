package app.events

import app.pigeon.PigeonMessageChannel

/** Sends each event, with its two keys, as [payload, a, b] on its channel to the listener on the Dart side. */
class EventSink(private val channel: PigeonMessageChannel) {
    /**
     * No reply callback is passed, so any answer is dropped.
     */
    fun deliver(payload: Any?, a: String, b: String) = channel.send(listOf(payload, a, b), null)
}

class ChannelHolder(val target: EventSink)
