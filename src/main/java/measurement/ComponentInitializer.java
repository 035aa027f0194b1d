/*
 * Creates the EventDispatcher and stores it on the core, after which getEventDispatcher stops
 * throwing.
 */
package measurement;

public class ComponentInitializer {
    final AppMeasurementCore core;

    public ComponentInitializer(AppMeasurementCore core) {
        this.core = core;
    }

    public void setUp() {
        core.eventDispatcher = new EventDispatcher(core);
    }
}
