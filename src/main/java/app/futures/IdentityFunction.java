package app.futures;

import app.transform.Transform;

/** The transform that returns its input. */
public final class IdentityFunction implements Transform {
    @Override
    public Object apply(Object input) {
        // Returns the same reference, not a copy; null stays null.
        return input;
    }
}
