// Stand-in for CameraX's image proxy.
package androidx.camera.core;

public interface ImageProxy {
}
