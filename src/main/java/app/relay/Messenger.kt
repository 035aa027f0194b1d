package app.relay

import app.payload.Message2

class Payload

/** Delivers messages to the listener registered under their index. */
class Messenger {
    val listeners = HashMap<Int, (Payload, Message2) -> Unit>()

    fun dispatch(index: Int, payload: Payload, message: Message2) {
        synchronized(listeners) { listeners[index] }?.invoke(payload, message)
    }
}
