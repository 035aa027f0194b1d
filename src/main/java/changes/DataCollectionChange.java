package changes;

/** Data collection was switched on or off. */
public final class DataCollectionChange {
    /**
     * True when collection was switched on, false when it was switched off.
     */
    public final boolean enabled;

    public DataCollectionChange(boolean enabled) {
        this.enabled = enabled;
    }
}
