/*
 * Precondition helper that throws IllegalStateException with the message when ok is false.
 */
package app.util;

public final class StateChecks {
    private StateChecks() {
    }

    public static void check(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
