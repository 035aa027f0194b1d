package app.tagged

/** The callback roles one [TaggedHandler] serves. */
interface Callback

/** The quirks that hold on this device. */
class ComponentResolver(private val quirks: List<Any>) {
    /** The first quirk of [quirkClass], or null. */
    fun get(quirkClass: Class<*>): Any? = quirks.firstOrNull { quirkClass.isInstance(it) }
}

/** Picks the ID3 frames to decode, from the tag's major version and the frame id's bytes. */
class ChannelResult(private val test: (Int, Int, Int, Int, Int) -> Boolean) {
    /**
     * Passes the arguments through unchanged; the whole frame choice lives in test.
     */
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int) = test(majorVersion, id0, id1, id2, id3)
}
