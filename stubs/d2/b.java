// Stand-in for the media library's timed cues (obfuscated d2.b): cues a from b µs for c µs.
package d2;

public final class b {
    public final G5.N_2 a;
    public final long b;
    public final long c;

    public b(G5.N_2 cues, long startTimeUs, long durationUs) {
        a = cues;
        b = startTimeUs;
        c = durationUs;
    }
}
