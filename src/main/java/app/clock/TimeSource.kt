package app.clock

/** The SNTP clock: [initialized] turns true, under [LOCK], once the NTP offset is known. */
object TimeSource {
    val LOCK = Any()
    /**
     * Starts false, and nothing here resets it once it is true.
     */
    var initialized = false
}
