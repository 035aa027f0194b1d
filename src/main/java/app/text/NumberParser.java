/*
 * Wraps String.contains; a null argument throws NullPointerException.
 */
package app.text;

public final class NumberParser {
    private NumberParser() {
    }

    /** Case-sensitive substring test. */
    public static boolean contains(String haystack, String needle) {
        return haystack.contains(needle);
    }
}
