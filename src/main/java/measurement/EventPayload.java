/*
 * Pairs an event name with a value wrapped in Value. Value's read returns the object exactly as
 * given, and only code in this package can construct a Value.
 */
package measurement;

public class EventPayload {
    public final String name;
    public final Value event;

    public EventPayload(String name, Object value) {
        this.name = name;
        event = new Value(value);
    }

    public static final class Value {
        final Object value;

        Value(Object value) {
            this.value = value;
        }

        public Object read() {
            return value;
        }
    }
}
