// Stand-in for the media library's timed cues (obfuscated d2.b): cues a from b µs for c µs.
package d2;

public final class b {
    public final com.google.common.collect.ImmutableList<Object> a;
    public final long b;
    public final long c;

    public b(com.google.common.collect.ImmutableList<Object> cues, long startTimeUs, long durationUs) {
        a = cues;
        b = startTimeUs;
        c = durationUs;
    }
}
