// Stand-in for the subtitle extractor's sample (obfuscated d2.h_2): time a µs, encoded data b.
package d2;

public class h_2 {
    public final long a;
    public final byte[] b;

    public h_2(long timeUs, byte[] data) {
        a = timeUs;
        b = data;
    }
}
