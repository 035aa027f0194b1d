/*
 * Offers six logging channels, each writing to the Android log under the tag FA at its own
 * priority. Notice and rollout share the warning level, so their lines look alike in the log.
 */
package measurement;

import android.util.Log;

public class LogSink extends Component {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel notice = new Channel(Log.WARN);
    public final Channel rollout = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    LogSink(AppMeasurementCore core) {
        super(core);
    }

    public static final class Channel {
        final int level;

        Channel(int level) {
            this.level = level;
        }

        public void write(String message) {
            Log.println(level, "FA", message);
        }

        /**
         * Appends the value after a colon: value 42 with message Count logs "Count: 42".
         */
        public void writeWith(Object value, String message) {
            write(message + ": " + value);
        }

        /**
         * The message goes first whatever the parameter order: (x, Failed, 3) logs "Failed, x, 3".
         */
        public void writeWithValues(Object a, String message, Object b) {
            write(message + ", " + a + ", " + b);
        }
    }
}
