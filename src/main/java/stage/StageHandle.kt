package stage

/** Maps a source sample time to the output time. */
interface StageHandle {
    /**
     * Both times are in microseconds.
     */
    fun interpolate(timeUs: Long): Long
}
