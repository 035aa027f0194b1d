// Stand-in for the media library's util class (obfuscated e1.t_2).
package e1;

public final class t_2 {
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
