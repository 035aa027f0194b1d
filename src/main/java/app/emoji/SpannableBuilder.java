package app.emoji;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** Editable emoji text: a copy of the given text and its spans. */
public final class SpannableBuilder extends SpannableStringBuilder {
    public SpannableBuilder(Spannable text) {
        // The superclass copies the text and its spans, so the source stays unchanged by edits.
        super(text);
    }
}
