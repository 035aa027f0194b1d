// Stand-in for Guava's ImmutableList (obfuscated G5.N_2).
package G5;

public abstract class N_2 extends java.util.AbstractList<Object> {
    public static J_2 m() {
        return new J_2();
    }
}
