package app.errors

/** Thrown when an id is looked up that was never stored. */
class MissingKeyException(key: String) : RuntimeException("Missing key: $key")
