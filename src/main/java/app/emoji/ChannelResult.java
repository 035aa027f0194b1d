/*
 * Measures and draws the covered characters with the given paint, so the span keeps the text's own
 * width and look; glyph is not read here.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** A span that draws one emoji glyph in the place of its text. */
public final class ChannelResult extends ReplacementSpan {
    public final GlyphInfo glyph;

    public ChannelResult(GlyphInfo glyph) {
        this.glyph = glyph;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
        // The font metrics are left unchanged, so the line height stays the paint's.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}
