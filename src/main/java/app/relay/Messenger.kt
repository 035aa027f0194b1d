package app.relay

import app.payload.RelayMessage

class Payload

/** Delivers messages to the listener registered under their index. */
class Messenger {
    val listeners = HashMap<Int, (Payload, RelayMessage) -> Unit>()

    fun dispatch(index: Int, payload: Payload, message: RelayMessage) {
        // Only the lookup holds the lock, so the listener runs outside it. A message for an index
        // with no listener is dropped.
        synchronized(listeners) { listeners[index] }?.invoke(payload, message)
    }
}
