/*
 * handleEmoji takes each emoji range with its GlyphInfo, and getResult returns a single object.
 */
package app.emoji;

public interface SpanCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, GlyphInfo metadata);

    Object getResult();
}
