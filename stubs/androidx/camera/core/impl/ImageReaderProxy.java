// Stand-in for CameraX's image reader proxy (obfuscated E.i0_2) and its image-available listener (obfuscated E.h0_2).
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
