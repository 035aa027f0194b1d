// Stand-in for CameraX's image proxy (obfuscated C.d0_2).
package androidx.camera.core;

public interface ImageProxy {
}
