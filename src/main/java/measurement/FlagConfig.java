/*
 * Process-wide feature flags shared by every caller. Four booleans default to off, two long delays
 * default to 5000, and one int defaults to 30.
 */
package measurement;

public class FlagConfig {
    public static final Flag<Boolean> batchingFlag = new Flag<>(false);
    public static final Flag<Boolean> triggerUrisEnabled = new Flag<>(false);
    public static final Flag<Boolean> appIdFromGmpEnabled = new Flag<>(false);
    public static final Flag<Boolean> deferredStartFlag = new Flag<>(false);
    public static final Flag<Long> triggerDelay = new Flag<>(5000L);
    public static final Flag<Long> deferredStartDelay = new Flag<>(5000L);
    public static final Flag<Integer> triggerDelaySeconds = new Flag<>(30);

    public static final class Flag<T> {
        /**
         * Volatile, so a value set on one thread is seen by readers on other threads.
         */
        public volatile T value;

        Flag(T value) {
            this.value = value;
        }

        /**
         * Ignores the app id and returns the current shared value.
         */
        public T get(String appId) {
            return value;
        }
    }
}
