/*
 * Holds the EventDispatcher passed in, fixed once at construction.
 */
package measurement;

public class EventRunner {
    public final EventDispatcher dispatcher;

    public EventRunner(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
