/*
 * Immutable id and timestamp; flushPending stores the timestamp under event_time_ followed by the
 * id.
 */
package measurement;

public class PendingEvent {
    public final int id;
    public final long timestamp;

    public PendingEvent(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
