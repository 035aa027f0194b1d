// Stand-in for CameraX's image-capture exception.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * CameraX's constructor also takes an error code; this stub has none.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
