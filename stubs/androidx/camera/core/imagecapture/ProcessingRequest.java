// Stand-in for CameraX's processing request: request id mRequestId.
package androidx.camera.core.imagecapture;

public class ProcessingRequest {
    public final int mRequestId;

    public ProcessingRequest(int requestId) {
        mRequestId = requestId;
    }
}
