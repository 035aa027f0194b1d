// Stand-in for the media library's player listener (obfuscated b1.O_2).
package b1;

public interface O_2 {
    void t(G_2 value);
}
