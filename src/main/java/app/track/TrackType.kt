package app.track

/** The key for each track kind. */
enum class TrackType { AUDIO, VIDEO }
