package app.sources;

/** A source and the target it feeds. */
public final class SourceConfig {
    /**
     * Both fields are untyped and unchecked; users cast them to the kinds they expect.
     */
    public final Object source;
    public final Object target;

    public SourceConfig(Object source, Object target) {
        this.source = source;
        this.target = target;
    }
}
