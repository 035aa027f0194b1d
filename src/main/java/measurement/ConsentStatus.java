/*
 * Three states whose ordinals 0, 1 and 2 are the stored digits; of accepts Booleans or the exact
 * lowercase strings, and anything else becomes UNINITIALIZED.
 */
package measurement;

public enum ConsentStatus {
    UNINITIALIZED, DENIED, GRANTED;

    static ConsentStatus of(Object value) {
        return Boolean.TRUE.equals(value) || "granted".equals(value) ? GRANTED
                : Boolean.FALSE.equals(value) || "denied".equals(value) ? DENIED : UNINITIALIZED;
    }
}
