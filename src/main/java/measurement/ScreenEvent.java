/*
 * Immutable record of a screen's id, name and class, all set once at construction.
 */
package measurement;

public class ScreenEvent {
    public final long screenId;
    public final String screenName;
    public final String screenClass;

    public ScreenEvent(long screenId, String screenName, String screenClass) {
        this.screenId = screenId;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
