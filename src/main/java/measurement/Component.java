/*
 * Base for measurement components: a back-reference to the core, a volatile ready flag checked by
 * requireInitialized, and a start hook that does nothing unless overridden.
 */
package measurement;

public abstract class Component {
    public final AppMeasurementCore core;
    public volatile boolean initialized;

    protected Component(AppMeasurementCore core) {
        this.core = core;
    }

    public void checkWorkerThread() {
        core.diagnostics.checkWorkerThread();
    }

    public void start() {
    }
}
