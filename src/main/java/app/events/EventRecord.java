package app.events;

/** One event message: scheme and value strings, duration, id and payload. */
public final class EventRecord {
    public final String scheme;
    public final String value;
    public final long duration;
    public final long id;
    /**
     * Stored as given, not copied, so later writes to the array show here.
     */
    public final byte[] payload;

    public EventRecord(String scheme, String value, long duration, long id, byte[] payload) {
        this.scheme = scheme;
        this.value = value;
        this.duration = duration;
        this.id = id;
        this.payload = payload;
    }
}
