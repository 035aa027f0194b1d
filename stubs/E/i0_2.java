// Stand-in for CameraX's image reader proxy (obfuscated E.i0_2).
package E;

public interface i0_2 {
    C.d0_2 acquireLatestImage();
}
