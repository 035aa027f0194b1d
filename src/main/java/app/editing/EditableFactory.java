package app.editing;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import app.emoji.SpannableBuilder;

/** Makes the editables of emoji text fields: SpannableBuilders that hold the glyph spans. */
public final class EditableFactory extends Editable.Factory {
    public static volatile EditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        // Plain text is wrapped in a SpannableString first, since SpannableBuilder takes only a
        // Spannable. Spanned input keeps its spans.
        return new SpannableBuilder(source instanceof Spannable ? (Spannable) source : new SpannableString(source));
    }
}
