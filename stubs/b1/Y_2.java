// Stand-in for the media library's track group (obfuscated b1.Y_2): a tracks.
package b1;

public class Y_2 {
    public final int a;

    public Y_2(int length) {
        a = length;
    }
}
