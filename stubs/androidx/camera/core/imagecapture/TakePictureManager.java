// Stand-in for CameraX's capture error, TakePictureManager.CaptureError: request id, exception.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

public interface TakePictureManager {
    /**
     * CameraX reads these via getRequestId() and getImageCaptureException(); here they are public
     * fields.
     */
    final class CaptureError {
        public final int requestId;
        public final ImageCaptureException imageCaptureException;

        public CaptureError(int requestId, ImageCaptureException error) {
            this.requestId = requestId;
            imageCaptureException = error;
        }
    }
}
