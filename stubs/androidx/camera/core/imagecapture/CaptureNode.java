// Stand-in for CameraX's capture node: current request mCurrentRequest; images go to onImageProxyAvailable, errors to sendCaptureError.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import java.util.ArrayList;
import java.util.List;

public class CaptureNode {
    public Object mCurrentRequest;
    public final List<ImageProxy> images = new ArrayList<>();
    public final List<TakePictureManager.CaptureError> errors = new ArrayList<>();

    public void onImageProxyAvailable(ImageProxy image) {
        images.add(image);
    }

    public void sendCaptureError(TakePictureManager.CaptureError error) {
        errors.add(error);
    }
}
