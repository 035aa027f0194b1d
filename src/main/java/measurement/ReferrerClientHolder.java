/*
 * Keeps a fixed reference to the AppMeasurementCore it was built with.
 */
package measurement;

public class ReferrerClientHolder {
    public final AppMeasurementCore core;

    public ReferrerClientHolder(AppMeasurementCore core) {
        this.core = core;
    }
}
