// Stand-in for CameraX's audio source: executor mExecutor, released once let go.
package androidx.camera.video.internal.audio;

import java.util.concurrent.Executor;

public class AudioSource {
    public final Executor mExecutor;
    public boolean released;

    public AudioSource(Executor executor) {
        mExecutor = executor;
    }
}
