package output

/** The configuration of an audio track handed to the output, given back when the track is released. */
class Request
