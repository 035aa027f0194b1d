package config

/** Objects registered under string keys; require gives null for a key nobody registered. */
class Registry {
    private val entries = HashMap<String, Any?>()

    fun register(key: String, value: Any?) {
        // Registering an existing key replaces its value.
        entries[key] = value
    }

    /**
     * A stored null cannot be told apart from an unregistered key.
     */
    fun require(key: String): Any? = entries[key]

    companion object {
        const val OBSERVER_KEY = "session.observer"
    }
}
