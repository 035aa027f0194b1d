// Stand-in for FLAC stream metadata (obfuscated G1.u_2): sample rate e, total samples j.
package G1;

public class u_2 {
    public final int e;
    public final long j;

    public u_2(int sampleRate, long totalSamples) {
        e = sampleRate;
        j = totalSamples;
    }
}
