package app.ads;

import app.completion.Result;

/** A result that is set later. */
public final class PendingResult extends Result {
    /**
     * Makes the inherited set callable by anyone holding this type.
     */
    public void setResult(Object value) {
        set(value);
    }
}
