package app.emoji;

/** A matched emoji glyph; flag 4 means skip it. */
public final class GlyphInfo {
    /**
     * Bit flags. SpanTextWatcher makes them with 0, so none is set.
     */
    public final int flags;

    public GlyphInfo(int flags) {
        this.flags = flags;
    }
}
