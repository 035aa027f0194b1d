// Stand-in for CameraX's image-available listener (obfuscated E.h0_2).
package E;

public interface h0_2 {
    void d(i0_2 reader);
}
