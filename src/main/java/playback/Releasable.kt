package playback

/** Something that frees its resources once an audio track is gone. */
fun interface Releasable {
    fun release()
}
