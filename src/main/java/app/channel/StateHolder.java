package app.channel;

/** A node's two mutable state slots. */
public final class StateHolder {
    /**
     * Both slots start null and are untyped, so readers must cast them.
     */
    public Object primary;
    public Object secondary;
}
