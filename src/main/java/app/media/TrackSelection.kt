/*
 * Adds TrackContainer shortcuts that fetch, test for or optionally fetch the video and audio
 * tracks, and defines two start-code byte arrays.
 */
package app.media

import app.track.TrackType

@JvmField
val LONG_START_CODE = byteArrayOf(0x00, 0x00, 0x00, 0x01)
@JvmField
val SHORT_START_CODE = byteArrayOf(0x00, 0x00, 0x01)

val TrackContainer.video
    get() = get(TrackType.VIDEO)
val TrackContainer.hasVideo
    get() = has(TrackType.VIDEO)
val TrackContainer.videoOrNull
    get() = getOrNull(TrackType.VIDEO)
val TrackContainer.audio
    get() = get(TrackType.AUDIO)
val TrackContainer.hasAudio
    get() = has(TrackType.AUDIO)
val TrackContainer.audioOrNull
    get() = getOrNull(TrackType.AUDIO)
/**
 * Builds a new two-element iterator on every access, so each read starts again from the first
 * track.
 */
val TrackContainer.tracks
    get() = listOf(firstTrack(), secondTrack()).iterator()

/**
 * Calls has before get, so an absent track gives null instead of whatever get does for it.
 */
fun TrackContainer.getTrackOrNull(type: TrackType): Any? = if (has(type)) {
    get(type)
} else {
    null
}
