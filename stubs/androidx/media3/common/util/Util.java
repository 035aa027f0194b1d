// Stand-in for the media library's util class (androidx.media3.common.util.Util).
package androidx.media3.common.util;

public final class Util {
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
