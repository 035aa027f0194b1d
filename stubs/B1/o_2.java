// Stand-in for the player's track-info factory (obfuscated B1.o_2).
package B1;

public interface o_2 {
    java.util.List<?> g(int rendererIndex, b1.Y_2 group, int[] formatSupport);
}
