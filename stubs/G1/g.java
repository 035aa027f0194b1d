// Stand-in for the FLAC time-to-sample converter (obfuscated G1.g).
package G1;

public interface g {
    long b(long timeUs);
}
