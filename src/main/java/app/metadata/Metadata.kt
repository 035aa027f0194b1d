package app.metadata

/** The entries of a media tag. */
class Metadata(val entries: List<Entry>) {
    /** One frame: its id and its text, or its bytes when it is not a text frame. */
    data class Entry(val id: String, val value: Any)
}
