// Stand-in for the player's track-info factory (obfuscated B1.o_2).
package B1;

public interface o_2 {
    java.util.List<?> g(int rendererIndex, androidx.media3.common.TrackGroup group, int[] formatSupport);
}
