/*
 * Reads the field's own Editable instead of s, and gives each supplementary code point in the
 * newly inserted range its own ChannelResult span, holding a GlyphInfo with flags 0.
 */
package app.editing;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import app.emoji.ChannelResult;
import app.emoji.GlyphInfo;

/** After each edit, marks the emoji (supplementary code points) in the changed range with glyph spans. */
public final class SpanTextWatcher implements TextWatcher {
    private final EditText editText;

    public SpanTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text = editText.getText();
        // Steps by charCount so a surrogate pair is read whole: an emoji at index 5 gets a span
        // from 5 to 7.
        for (int i = start, end = start + count; i < end; ) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                // Exclusive ends keep text typed at either edge out of the span.
                text.setSpan(new ChannelResult(new GlyphInfo(0)), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
