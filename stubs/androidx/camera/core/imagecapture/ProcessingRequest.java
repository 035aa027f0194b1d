// Stand-in for CameraX's processing request (obfuscated D.o_2): request id mRequestId.
package androidx.camera.core.imagecapture;

public class ProcessingRequest {
    public final int mRequestId;

    public ProcessingRequest(int requestId) {
        mRequestId = requestId;
    }
}
