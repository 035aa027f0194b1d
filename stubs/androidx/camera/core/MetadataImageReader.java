// Stand-in for CameraX's metadata image reader: mUnAcquiredAvailableImageCount counts images not yet acquired; imageIncoming acquires and queues one.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;
import java.util.ArrayList;
import java.util.List;

public class MetadataImageReader {
    public final Object mLock = new Object();
    public int mUnAcquiredAvailableImageCount;
    public final List<ImageProxy> queue = new ArrayList<>();

    public void imageIncoming(ImageReaderProxy reader) {
        ImageProxy image = reader.acquireLatestImage();
        synchronized (mLock) {
            if (image != null) {
                mUnAcquiredAvailableImageCount--;
                queue.add(image);
            }
        }
    }
}
