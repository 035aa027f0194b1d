package events

import app.util.ResultConsumer

/** Hands each result it gets to every consumer registered on it. */
class Listener : ResultConsumer {
    private val consumers = ArrayList<ResultConsumer>()

    fun register(consumer: ResultConsumer) {
        consumers += consumer
    }

    /**
     * Consumers get each result in registration order; one registered twice gets it twice.
     */
    override fun accept(result: Any?) = consumers.forEach { it.accept(result) }
}
