package app.output;

/** Metadata for a saved image; flags: 1 reversed horizontally, 2 reversed vertically. */
public final class OutputMetadata {
    private final int flags;

    public OutputMetadata(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        // For example, flags 3 prints true for both. Other bits are ignored.
        return "Metadata{mIsReversedHorizontal=" + ((flags & 1) != 0) + ", mIsReversedVertical=" + ((flags & 2) != 0) + "}";
    }
}
