package app.media

import app.track.TrackType

/** One value per track type; video is the first track, audio the second. */
interface TrackContainer {
    fun get(type: TrackType): Any?
    fun has(type: TrackType): Boolean
    /**
     * Gives null for a missing type instead of the error that get raises.
     */
    fun getOrNull(type: TrackType): Any? = if (has(type)) get(type) else null
    fun firstTrack(): Any?
    fun secondTrack(): Any?
}

class TrackMap<T>(private val map: Map<TrackType, T>) : TrackContainer {
    /**
     * getValue throws NoSuchElementException for a missing type.
     */
    override fun get(type: TrackType): T = map.getValue(type)
    override fun has(type: TrackType) = type in map
    override fun firstTrack() = getOrNull(TrackType.VIDEO)
    override fun secondTrack() = getOrNull(TrackType.AUDIO)
}
