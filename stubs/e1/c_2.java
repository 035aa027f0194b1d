// Stand-in for the media library's consumer (obfuscated e1.c_2).
package e1;

public interface c_2 {
    void accept(Object o);
}
