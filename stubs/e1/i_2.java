// Stand-in for the media library's listener event (obfuscated e1.i_2).
package e1;

public interface i_2 {
    void invoke(Object listener);
}
